/*
 * Keeps the saved view model and text for fetchRuntimeMinutes between calls; z records the
 * incoming value, sets the top bit of flags and calls fetchRuntimeMinutes again with 0L and this
 * object.
 */
package app.playback2;

public final class ReloadStreamContinuation extends cg.c_2 {
    public PlayerViewModel savedViewModel;
    public String savedText;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public ReloadStreamContinuation(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.fetchRuntimeMinutes(0L, this);
    }
}
