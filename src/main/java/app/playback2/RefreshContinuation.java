package app.playback2;

/**
 * Holds checkAvailability's state across suspension. invokeSuspend re-enters that method, passing this
 * continuation back so it can continue.
 */
public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeState;
    public final PlayerViewModel owner;

    public RefreshContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed for the suspend function's state machine.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.checkAvailability(this);
    }
}
