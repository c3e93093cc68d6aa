/*
 * Suspended state for PlayerViewModel.RESULT_ERROR; resuming stores the result and calls that
 * method again with this object.
 */
package app.playback2;

public final class ObserveContinuation extends cg.ContinuationImpl {
    public PlayerViewModel viewModel;
    public Object result;
    public int label;
    public final PlayerViewModel outer;

    public ObserveContinuation(PlayerViewModel playerViewModel, cg.ContinuationImpl completion) {
        super(completion);
        this.outer = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the callee that this is a resume, not a first call.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.RESULT_ERROR(this.outer, this);
    }
}
