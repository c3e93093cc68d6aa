/*
 * On resume, z stores the incoming result and sets the sign bit of state. It then calls
 * target.collectState again, passing itself as the continuation.
 */
package app.details;

public final class SuspendingCall extends cg.c_2 {
    public PlaylistUpdateFunction delegate;
    public Object input;
    public Object result;
    public int state;
    public final PlaylistUpdateFunction target;

    public SuspendingCall(PlaylistUpdateFunction target, ag.d_2 continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.target.collectState(null, this);
    }
}
