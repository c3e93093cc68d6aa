/*
 * Keeps a saved view model between calls; z records the incoming value, sets the top bit of flags
 * and calls the static loadFrameRateMode again with the view model and this object.
 */
package app.playback2;

public final class StartPlaybackContinuation extends cg.c_2 {
    public PlayerViewModel savedViewModel;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public StartPlaybackContinuation(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PlayerViewModel.loadFrameRateMode(this.viewModel, this);
    }
}
