/*
 * Zero-argument callback with two branches over one PlaybackViewModel and two states. Mode 0
 * passes all three to PlaybackUtils.markPendingDone. Any other mode starts a source search and
 * then raises both states, setting flag to TRUE directly and state through setFlagState.
 */
package app.playback2;

public final class StateAction implements lg.a_2 {
    public final int mode;
    public final PlaybackViewModel session;
    public final q0.u0_2 flag;
    public final q0.u0_2 state;

    public StateAction(PlaybackViewModel playbackViewModel, q0.u0_2 flag, q0.u0_2 state, int mode) {
        this.mode = mode;
        this.session = playbackViewModel;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        q0.u0_2 currentEpisodeId = this.state;
        q0.u0_2 isLoadingEpisode = this.flag;
        PlaybackViewModel playbackViewModel = this.session;
        switch (this.mode) {
            case 0:
                PlaybackUtils.markPendingDone(playbackViewModel, isLoadingEpisode, currentEpisodeId);
                return unit;
            default:
                int i = PlaybackViewModel.DEFAULT_WINDOW;
                // The search is started before either state changes, so readers see the flags only
                // after searchSources(false) has returned.
                playbackViewModel.searchSources(false);
                String str = PlaybackUtils.TrackTag;
                // flag is written directly, while state goes through PlaybackUtils.setFlagState,
                // so any extra handling lives in that helper.
                isLoadingEpisode.setValue(Boolean.TRUE);
                PlaybackUtils.setFlagState(currentEpisodeId, true);
                return unit;
        }
    }
}
