/*
 * Keeps mergeSourceState's saved view model, an lg.a_2 action and two objects between calls; z
 * records the incoming value, sets the top bit of flags and calls mergeSourceState again with two
 * nulls and this object.
 */
package app.playback2;

public final class ResumeStateContinuation extends cg.c_2 {
    public PlayerViewModel savedViewModel;
    public lg.a_2 action;
    public Object savedObject;
    public Object otherObject;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public ResumeStateContinuation(PlayerViewModel viewModel, ag.d_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.mergeSourceState(null, null, this);
    }
}
