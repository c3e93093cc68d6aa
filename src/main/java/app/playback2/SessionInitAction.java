package app.playback2;

import java.util.Map;
import java.util.Set;

/**
 * Zero-argument action that passes all twenty-two captured values to PlaybackUtils.resetAllState
 * on each call.
 */
public final class SessionInitAction implements kotlin.jvm.functions.Function0 {
    public final PlaybackCallbacks sessionRepository;
    public final Map trackMap;
    public final Set trackSet;
    public final ResultHolder playerSettings;
    public final PlaybackViewModel watchProgressStore;
    public final androidx.compose.runtime.MutableState isReady;
    public final androidx.compose.runtime.MutableLongState positionState;
    public final androidx.compose.runtime.MutableLongState durationState;
    public final androidx.compose.runtime.MutableLongState bufferState;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState isPlaying;
    public final androidx.compose.runtime.MutableState isMuted;
    public final androidx.compose.runtime.MutableState isFullscreen;
    public final androidx.compose.runtime.MutableState hasError;
    public final androidx.compose.runtime.MutableState isSeekable;
    public final androidx.compose.runtime.MutableLongState volumeState;
    public final androidx.compose.runtime.MutableState isShowingControls;
    public final androidx.compose.runtime.MutableState isShowingSubtitles;
    public final androidx.compose.runtime.MutableState isShowingInfo;
    public final androidx.compose.runtime.MutableState isShowingMenu;
    public final androidx.compose.runtime.MutableIntState seekStep;
    public final androidx.compose.runtime.MutableIntState skipStep;

    public SessionInitAction(PlaybackCallbacks sessionRepository, Map trackMap, Set trackSet, ResultHolder playerSettings, PlaybackViewModel watchProgressStore, androidx.compose.runtime.MutableState isReady, androidx.compose.runtime.MutableLongState positionState, androidx.compose.runtime.MutableLongState durationState, androidx.compose.runtime.MutableLongState bufferState, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState isMuted, androidx.compose.runtime.MutableState isFullscreen, androidx.compose.runtime.MutableState hasError, androidx.compose.runtime.MutableState isSeekable, androidx.compose.runtime.MutableLongState volumeState, androidx.compose.runtime.MutableState isShowingControls, androidx.compose.runtime.MutableState isShowingSubtitles, androidx.compose.runtime.MutableState isShowingInfo, androidx.compose.runtime.MutableState isShowingMenu, androidx.compose.runtime.MutableIntState seekStep, androidx.compose.runtime.MutableIntState skipStep) {
        this.sessionRepository = sessionRepository;
        this.trackMap = trackMap;
        this.trackSet = trackSet;
        this.playerSettings = playerSettings;
        this.watchProgressStore = watchProgressStore;
        this.isReady = isReady;
        this.positionState = positionState;
        this.durationState = durationState;
        this.bufferState = bufferState;
        this.isLoading = isLoading;
        this.isPlaying = isPlaying;
        this.isMuted = isMuted;
        this.isFullscreen = isFullscreen;
        this.hasError = hasError;
        this.isSeekable = isSeekable;
        this.volumeState = volumeState;
        this.isShowingControls = isShowingControls;
        this.isShowingSubtitles = isShowingSubtitles;
        this.isShowingInfo = isShowingInfo;
        this.isShowingMenu = isShowingMenu;
        this.seekStep = seekStep;
        this.skipStep = skipStep;
    }

    @Override
    public final Object invoke() {
        // Argument order must match resetAllState exactly. Eleven androidx.compose.runtime.MutableState, four androidx.compose.runtime.MutableLongState and two
        // androidx.compose.runtime.MutableIntState values share types, so a swap compiles silently. Each call resets again using
        // the same captured holders.
        PlaybackUtils.resetAllState(this.sessionRepository, this.trackMap, this.trackSet, this.playerSettings, this.watchProgressStore, this.isReady, this.positionState, this.durationState, this.bufferState, this.isLoading, this.isPlaying, this.isMuted, this.isFullscreen, this.hasError, this.isSeekable, this.volumeState, this.isShowingControls, this.isShowingSubtitles, this.isShowingInfo, this.isShowingMenu, this.seekStep, this.skipStep);
        return kotlin.Unit.INSTANCE;
    }
}
