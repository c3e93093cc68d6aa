package app.playback2;

/**
 * Resume record for loadFrameRateMode. invokeSuspend saves the resumed value, then sets the flags top bit.
 */
public final class StartPlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerViewModel savedViewModel;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public StartPlaybackContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PlayerViewModel.loadFrameRateMode(this.viewModel, this);
    }
}
