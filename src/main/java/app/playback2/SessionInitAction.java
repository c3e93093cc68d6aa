/*
 * Callback that captures twenty-two values at construction. Each time d() is called, it hands all
 * of them, unchanged and in constructor order, to PlaybackUtils.resetAllState. It has no logic of
 * its own, so resetAllState alone decides what is reset. Repeated calls pass the same references
 * every time.
 */
package app.playback2;

import java.util.Map;
import java.util.Set;

public final class SessionInitAction implements lg.a_2 {
    public final PlaybackCallbacks sessionRepository;
    public final Map trackMap;
    public final Set trackSet;
    public final ResultHolder playerSettings;
    public final PlaybackViewModel watchProgressStore;
    public final q0.u0_2 isReady;
    public final q0.z0_2 positionState;
    public final q0.z0_2 durationState;
    public final q0.z0_2 bufferState;
    public final q0.u0_2 isLoading;
    public final q0.u0_2 isPlaying;
    public final q0.u0_2 isMuted;
    public final q0.u0_2 isFullscreen;
    public final q0.u0_2 hasError;
    public final q0.u0_2 isSeekable;
    public final q0.z0_2 volumeState;
    public final q0.u0_2 isShowingControls;
    public final q0.u0_2 isShowingSubtitles;
    public final q0.u0_2 isShowingInfo;
    public final q0.u0_2 isShowingMenu;
    public final q0.y0_2 seekStep;
    public final q0.y0_2 skipStep;

    /**
     * Every reference is stored as given, without null checks or copies. trackMap and trackSet are
     * therefore the caller's own collections, and later changes to them are seen by resetAllState.
     */
    public SessionInitAction(PlaybackCallbacks sessionRepository, Map trackMap, Set trackSet, ResultHolder playerSettings, PlaybackViewModel watchProgressStore, q0.u0_2 isReady, q0.z0_2 positionState, q0.z0_2 durationState, q0.z0_2 bufferState, q0.u0_2 isLoading, q0.u0_2 isPlaying, q0.u0_2 isMuted, q0.u0_2 isFullscreen, q0.u0_2 hasError, q0.u0_2 isSeekable, q0.z0_2 volumeState, q0.u0_2 isShowingControls, q0.u0_2 isShowingSubtitles, q0.u0_2 isShowingInfo, q0.u0_2 isShowingMenu, q0.y0_2 seekStep, q0.y0_2 skipStep) {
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
    public final Object d() {
        // The argument order must match resetAllState's parameters exactly. Many neighbouring
        // values share a type, so swapping two q0.u0_2 or q0.z0_2 arguments still compiles but
        // resets the wrong values.
        PlaybackUtils.resetAllState(this.sessionRepository, this.trackMap, this.trackSet, this.playerSettings, this.watchProgressStore, this.isReady, this.positionState, this.durationState, this.bufferState, this.isLoading, this.isPlaying, this.isMuted, this.isFullscreen, this.hasError, this.isSeekable, this.volumeState, this.isShowingControls, this.isShowingSubtitles, this.isShowingInfo, this.isShowingMenu, this.seekStep, this.skipStep);
        return vf.b0_2.a;
    }
}
