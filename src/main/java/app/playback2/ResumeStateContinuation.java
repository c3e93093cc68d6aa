package app.playback2;

/**
 * Resume record for mergeSourceState. Its fields keep the suspended call's view model, action and
 * objects, and invokeSuspend re-enters with result saved and the flags top bit set.
 */
public final class ResumeStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PlayerViewModel savedViewModel;
    public kotlin.jvm.functions.Function0 action;
    public Object savedObject;
    public Object otherObject;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public ResumeStateContinuation(PlayerViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.mergeSourceState(null, null, this);
    }
}
