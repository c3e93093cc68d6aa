package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Runs PlaybackUtils.launchStateUpdate with every captured holder each time invoke() is called. It
 * holds no state of its own, so one instance can be invoked repeatedly.
 */
public final class PlayerSetupAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableIntState selectedIndex;
    public final androidx.compose.runtime.MutableIntState selectedCount;
    public final androidx.compose.runtime.MutableState isPlaying;
    public final androidx.compose.runtime.MutableState isBuffering;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState hasError;
    public final PlaybackViewModel viewModel;
    public final androidx.compose.runtime.MutableState showControls;
    public final androidx.compose.runtime.MutableState showSubtitles;
    public final androidx.compose.runtime.MutableState showSettings;
    public final androidx.compose.runtime.MutableState showDialog;
    public final androidx.compose.runtime.MutableState selectedAudio;
    public final androidx.compose.runtime.MutableState selectedSubtitle;
    public final androidx.compose.runtime.MutableState resumeDialog;
    public final androidx.compose.runtime.MutableState exitDialog;
    public final ExoPlayer exoPlayer;
    public final androidx.compose.runtime.MutableLongState position;
    public final androidx.compose.runtime.MutableFloatState playbackSpeed;
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final int index;
    public final kotlin.jvm.functions.Function6 onPlaybackStopped;
    public final androidx.compose.runtime.MutableState pendingAction;
    public final androidx.compose.runtime.MutableFloatState volume;
    public PlayerSetupAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableIntState selectedIndex, androidx.compose.runtime.MutableIntState selectedCount, androidx.compose.runtime.MutableState isPlaying, androidx.compose.runtime.MutableState isBuffering, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState hasError, PlaybackViewModel viewModel, androidx.compose.runtime.MutableState showControls, androidx.compose.runtime.MutableState showSubtitles, androidx.compose.runtime.MutableState showSettings, androidx.compose.runtime.MutableState showDialog, androidx.compose.runtime.MutableState selectedAudio, androidx.compose.runtime.MutableState selectedSubtitle, androidx.compose.runtime.MutableState resumeDialog, androidx.compose.runtime.MutableState exitDialog, ExoPlayer exoPlayer, androidx.compose.runtime.MutableLongState position, androidx.compose.runtime.MutableFloatState playbackSpeed, com.zenvaria.tv.data.model.MediaType mediaType, int index, kotlin.jvm.functions.Function6 onPlaybackStopped, androidx.compose.runtime.MutableState pendingAction, androidx.compose.runtime.MutableFloatState volume) {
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
    public final Object invoke() {
        androidx.compose.runtime.MutableState selectedAudio = this.selectedAudio;
        androidx.compose.runtime.MutableState selectedSubtitle = this.selectedSubtitle;
        ExoPlayer exoPlayer = this.exoPlayer;
        com.zenvaria.tv.data.model.MediaType mediaType = this.mediaType;
        androidx.compose.runtime.MutableState pendingAction = this.pendingAction;
        androidx.compose.runtime.MutableFloatState volume = this.volume;
        // The arguments are positional and many share the androidx.compose.runtime.MutableState type. Swapping two of them still
        // compiles but wires the wrong state, so keep this order matched to launchStateUpdate's
        // parameter list.
        PlaybackUtils.launchStateUpdate(this.scope, this.selectedIndex, this.selectedCount, this.isPlaying, this.isBuffering, this.isLoading, this.hasError, this.viewModel, this.showControls, this.showSubtitles, this.showSettings, this.showDialog, selectedAudio, selectedSubtitle, this.resumeDialog, this.exitDialog, exoPlayer, this.position, this.playbackSpeed, mediaType, this.index, this.onPlaybackStopped, pendingAction, volume);
        return kotlin.Unit.INSTANCE;
    }
}
