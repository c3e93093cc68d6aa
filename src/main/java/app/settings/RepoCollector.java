/*
 * Holds resume data for ObserveSettingCoroutine.collect; z stores result and then calls collect
 * again with this object. ORing in Integer.MIN_VALUE sets the top bit of label, so a label of 1
 * becomes -2147483647.
 */
package app.settings;

public final class RepoCollector extends cg.c_2 {
    public ObserveSettingCoroutine L$0;
    public Object result;
    public int label;
    public final ObserveSettingCoroutine this$0;

    public RepoCollector(ObserveSettingCoroutine observeSettingCoroutine, ag.d_2 continuation) {
        super(continuation);
        this.this$0 = observeSettingCoroutine;
    }

    @Override
    public final Object z(Object obj) {
        // Store the result, flag the resume and re-enter the suspend function
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(this);
    }
}
