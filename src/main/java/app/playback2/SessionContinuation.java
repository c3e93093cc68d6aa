/*
 * Holds the state of PlaybackViewModel.pickReleaseMode across suspensions: a flag and the view
 * model. z saves the resumed result, sets the sign bit of label and re-enters pickReleaseMode with
 * this frame.
 */
package app.playback2;

public final class SessionContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final PlaybackViewModel host;
    public boolean flag;
    public PlaybackViewModel viewModel;

    public SessionContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        int stable = PlaybackViewModel.stableMarker;
        return this.host.pickReleaseMode(this);
    }
}
