/*
 * Holds suspended state for BrowseMenuKt.runCatchingSuspend. z saves the resumed result, sets
 * label's sign bit and re-enters that function with itself.
 */
package app.livetv;

public final class ResumeContinuation extends cg.c_2 {
    public Object L$0;
    public Object result;
    public int label;

    public ResumeContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BrowseMenuKt.runCatchingSuspend(null, null, this);
    }
}
