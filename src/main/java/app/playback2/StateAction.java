package app.playback2;

/**
 * Two callbacks share this class, picked by mode: 0 hands off to markPendingDone, and any other
 * value takes the default branch, so a new mode needs its own case.
 */
public final class StateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PlaybackViewModel session;
    public final androidx.compose.runtime.MutableState flag;
    public final androidx.compose.runtime.MutableState state;

    public StateAction(PlaybackViewModel playbackViewModel, androidx.compose.runtime.MutableState flag, androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.session = playbackViewModel;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState currentEpisodeId = this.state;
        androidx.compose.runtime.MutableState isLoadingEpisode = this.flag;
        PlaybackViewModel playbackViewModel = this.session;
        switch (this.mode) {
            case 0:
                PlaybackUtils.markPendingDone(playbackViewModel, isLoadingEpisode, currentEpisodeId);
                return unit;
            default:
                int i = PlaybackViewModel.DEFAULT_WINDOW;
                playbackViewModel.searchSources(false);
                String str = PlaybackUtils.TrackTag;
                isLoadingEpisode.setValue(Boolean.TRUE);
                currentEpisodeId.setValue(true);
                return unit;
        }
    }
}
