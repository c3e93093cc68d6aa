package app.playback2;

/**
 * Resume record for fetchPlaybackUrl. invokeSuspend keeps the resumed value in result and sets the top bit of
 * flags.
 */
public final class RetryPlaybackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public RetryPlaybackContinuation(PlayerViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.fetchPlaybackUrl(0, this, null);
    }
}
