/*
 * Keeps one saved long between calls; z records the incoming value, sets the top bit of flags and
 * calls the static refreshPosition again with the view model, 0L and this object.
 */
package app.playback2;

public final class SeekToEndContinuation extends cg.c_2 {
    public long savedLong;
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public SeekToEndContinuation(PlayerViewModel playerViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PlayerViewModel.refreshPosition(this.viewModel, 0L, this);
    }
}
