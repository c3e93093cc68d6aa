package app.playback2;

public final class SuspendContinuation4
extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerViewModel target;
    public Object result;
    public int state;
    public final PlayerViewModel owner;

    public SuspendContinuation4(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the high bit marks this continuation as resuming before loadLanguage runs again
        // with the stored result.
        this.state |= Integer.MIN_VALUE;
        int defaultWindow = PlayerViewModel.DEFAULT_WINDOW;
        return this.owner.loadLanguage(this);
    }
}
