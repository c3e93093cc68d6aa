package app.playback2;

/**
 * Resume record for fetchEpisodeDetails. invokeSuspend stores the result and sets the top flag bit first.
 */
public final class LoadSourceContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public LoadSourceContinuation2(PlayerViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.viewModel.fetchEpisodeDetails(0, this);
    }
}
