package app.playback2;

/**
 * Resume record for fetchRuntimeMinutes. It saves the view model and a string, and invokeSuspend sets the top
 * bit of flags before re-entering.
 */
public final class ReloadStreamContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerViewModel savedViewModel;
    public String savedText;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public ReloadStreamContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.fetchRuntimeMinutes(0L, this);
    }
}
