/*
 * Resumes LoaderHolder.getLoader. z stores the incoming value in result, sets the top bit of label
 * while keeping its lower bits, and calls getLoader again with itself.
 */
package app.details;

public final class CallbackContinuation extends cg.c_2 {
    public LoaderHolder L$0;
    public Object result;
    public int label;
    public final LoaderHolder this$0;

    public CallbackContinuation(LoaderHolder holder, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = holder;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getLoader(this);
    }
}
