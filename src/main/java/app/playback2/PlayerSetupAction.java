/*
 * Captures the scope, view model, ExoPlayer, media type, index, stop callback and a set of q0
 * objects at construction. When d is called, it forwards every one of them unchanged to
 * PlaybackUtils.launchStateUpdate, in constructor order. It keeps no state beyond these final
 * references, so each call to d repeats the same launch with the same inputs.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerSetupAction implements lg.a_2 {
    public final wg.a0_2 scope;
    public final q0.y0_2 selectedIndex;
    public final q0.y0_2 selectedCount;
    public final q0.u0_2 isPlaying;
    public final q0.u0_2 isBuffering;
    public final q0.u0_2 isLoading;
    public final q0.u0_2 hasError;
    public final PlaybackViewModel viewModel;
    public final q0.u0_2 showControls;
    public final q0.u0_2 showSubtitles;
    public final q0.u0_2 showSettings;
    public final q0.u0_2 showDialog;
    public final q0.u0_2 selectedAudio;
    public final q0.u0_2 selectedSubtitle;
    public final q0.u0_2 resumeDialog;
    public final q0.u0_2 exitDialog;
    public final ExoPlayer exoPlayer;
    public final q0.z0_2 position;
    public final q0.x0_2 playbackSpeed;
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final int index;
    public final lg.j onPlaybackStopped;
    public final q0.u0_2 pendingAction;
    public final q0.x0_2 volume;
    /**
     * Takes 24 positional parameters, many of them the same q0.u0_2 type, so swapping two of them
     * still compiles but wires the wrong object; call sites must keep this exact order.
     */
    public PlayerSetupAction(wg.a0_2 scope, q0.y0_2 selectedIndex, q0.y0_2 selectedCount, q0.u0_2 isPlaying, q0.u0_2 isBuffering, q0.u0_2 isLoading, q0.u0_2 hasError, PlaybackViewModel viewModel, q0.u0_2 showControls, q0.u0_2 showSubtitles, q0.u0_2 showSettings, q0.u0_2 showDialog, q0.u0_2 selectedAudio, q0.u0_2 selectedSubtitle, q0.u0_2 resumeDialog, q0.u0_2 exitDialog, ExoPlayer exoPlayer, q0.z0_2 position, q0.x0_2 playbackSpeed, com.zenvaria.tv.data.model.MediaType mediaType, int index, lg.j onPlaybackStopped, q0.u0_2 pendingAction, q0.x0_2 volume) {
        this.scope = scope;
        this.selectedIndex = selectedIndex;
        this.selectedCount = selectedCount;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.isLoading = isLoading;
        this.hasError = hasError;
        this.viewModel = viewModel;
        this.showControls = showControls;
        this.showSubtitles = showSubtitles;
        this.showSettings = showSettings;
        this.showDialog = showDialog;
        this.selectedAudio = selectedAudio;
        this.selectedSubtitle = selectedSubtitle;
        this.resumeDialog = resumeDialog;
        this.exitDialog = exitDialog;
        this.exoPlayer = exoPlayer;
        this.position = position;
        this.playbackSpeed = playbackSpeed;
        this.mediaType = mediaType;
        this.index = index;
        this.onPlaybackStopped = onPlaybackStopped;
        this.pendingAction = pendingAction;
        this.volume = volume;
    }

    @Override
    public final Object d() {
        q0.u0_2 selectedAudio = this.selectedAudio;
        q0.u0_2 selectedSubtitle = this.selectedSubtitle;
        ExoPlayer exoPlayer = this.exoPlayer;
        com.zenvaria.tv.data.model.MediaType mediaType = this.mediaType;
        q0.u0_2 pendingAction = this.pendingAction;
        q0.x0_2 volume = this.volume;
        PlaybackUtils.launchStateUpdate(this.scope, this.selectedIndex, this.selectedCount, this.isPlaying, this.isBuffering, this.isLoading, this.hasError, this.viewModel, this.showControls, this.showSubtitles, this.showSettings, this.showDialog, selectedAudio, selectedSubtitle, this.resumeDialog, this.exitDialog, exoPlayer, this.position, this.playbackSpeed, mediaType, this.index, this.onPlaybackStopped, pendingAction, volume);
        return vf.b0_2.a;
    }
}
