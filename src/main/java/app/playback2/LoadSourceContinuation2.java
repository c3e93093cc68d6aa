/*
 * Stores only the incoming value and flags; z records the value, sets the top bit of flags and
 * calls fetchEpisodeDetails again with 0 and this object.
 */
package app.playback2;

public final class LoadSourceContinuation2 extends cg.c_2 {
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public LoadSourceContinuation2(PlayerViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.viewModel.fetchEpisodeDetails(0, this);
    }
}
