/*
 * Carries resume data for a suspending call to flow.b. z stores the incoming result, sets the top
 * bit of state while keeping its other bits, then calls flow.b with 0L and this object.
 */
package app.livetv;

public final class ContinuationState extends cg.c_2 {
    public Object result;

    public final io.sentry.y6_2 flow;
    public int state;
    public long offset;
    public io.sentry.y6_2 owner;

    public ContinuationState(io.sentry.y6_2 throttleFirst, cg.c_2 continuation) {
        super(continuation);
        this.flow = throttleFirst;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return flow.b(0L, this);
    }
}
