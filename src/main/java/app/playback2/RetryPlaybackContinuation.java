/*
 * Stores only the incoming value and flags; z records the value, sets the top bit of flags and
 * calls fetchPlaybackUrl again, passing this object as the middle argument.
 */
package app.playback2;

public final class RetryPlaybackContinuation extends cg.c_2 {
    public Object result;
    public int flags;
    public final PlayerViewModel viewModel;

    public RetryPlaybackContinuation(PlayerViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        int i = PlayerViewModel.DEFAULT_WINDOW;
        return this.viewModel.fetchPlaybackUrl(0, this, null);
    }
}
