/*
 * Stores the resumed value and sets the sign bit of state, then re-enters
 * DetailsLoader.runSuspendBlock with null arguments and itself as continuation.
 */
package app.details;

public final class ResultContinuation2 extends cg.c_2 {
    public Object result;
    public int state;

    public ResultContinuation2(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return DetailsLoader.runSuspendBlock(null, null, this);
    }
}
