package app.playback2;

/**
 * Holds checkAvailability's state across suspension. z re-enters that method, passing this
 * continuation back so it can continue.
 */
public final class RefreshContinuation extends cg.c_2 {
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public RefreshContinuation(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.checkAvailability(this);
    }
}
