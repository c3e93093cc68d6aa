package app.playback2;

/**
 * Resume record for refreshPosition. It keeps one long, the result and the flags, and invokeSuspend sets the
 * top bit.
 */
public final class SeekToEndContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long savedLong;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public SeekToEndContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PlayerViewModel.refreshPosition(this.viewModel, 0L, this);
    }
}
