package app.playback2;

/**
 * Resume record for resolveAudioLanguage. invokeSuspend keeps result and sets the flags top bit before
 * re-entering.
 */
public final class CheckNetworkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerViewModel savedViewModel;
    public PlayerViewModel otherViewModel;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public CheckNetworkContinuation(PlayerViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.resolveAudioLanguage(this);
    }
}
