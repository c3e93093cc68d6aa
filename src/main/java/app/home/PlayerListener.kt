package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Player callback that mirrors playback into Compose state. Most events are ignored.
 */
class PlayerListener(
    private val scope: CoroutineScope,
    private val pendingIndex: MutableState<Int?>,
    private val currentIndex: MutableState<Int?>,
    private val mediaUrl: MutableState<String?>,
    private val suppressed: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>
) : androidx.media3.common.Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // In state 4 the pending index becomes current. The IO job is launched only when a URL is
        // set and not suppressed.
        if (state == 4) {
            pendingIndex.value?.let { currentIndex.value = it }
            val url = mediaUrl.value
            if (!suppressed.value && url != null) {
                scope.launch(Dispatchers.IO, block = ClearCacheCoroutine(url))
            }
        }
        // Loading is cleared whenever playback is off, and in states 1 and 4 even while playing.
        if ((!isPlaying.value || state == 1 || state == 4)) {
            isLoading.value = false
        }
    }

    override fun onAvailableCommandsChanged(value: androidx.media3.common.Player.Commands) = Unit

    override fun onTimelineChanged(value: androidx.media3.common.Timeline, reason: Int) = Unit

    override fun F(flag: Boolean) = Unit

    override fun onSurfaceSizeChanged(width: Int, height: Int) = Unit

    override fun onPlaybackParametersChanged(value: androidx.media3.common.PlaybackParameters) = Unit

    override fun onTrackSelectionParametersChanged(value: androidx.media3.common.TrackSelectionParameters) = Unit

    override fun onIsLoadingChanged(flag: Boolean) {
        // Loading is shown only while isPlaying is true.
        isLoading.value = isPlaying.value && flag
    }

    override fun onCues(list: List<androidx.media3.common.text.Cue>) = Unit

    override fun onCues(value: androidx.media3.common.text.CueGroup) = Unit

    override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
        // Any error ends loading first, before the URL and error code are checked.
        isLoading.value = false
        val url = mediaUrl.value
        if (url != null && !suppressed.value) {
            val errorCode = error.errorCode
            // Errors with codes 1003, 4001 or 4002 never launch the job.
            if (errorCode != 1003 && errorCode != 4001 && errorCode != 4002) {
                scope.launch(Dispatchers.IO, block = MarkIntroSeenJob(url))
            }
        }
    }

    override fun d(flag: Boolean) = Unit

    override fun e(value: Int) = Unit

    override fun onVideoSizeChanged(value: androidx.media3.common.VideoSize) = Unit

    override fun g(value: Int) = Unit

    override fun onTracksChanged(value: androidx.media3.common.Tracks) = Unit

    override fun onMediaItemTransition(value: androidx.media3.common.MediaItem?, reason: Int) = Unit

    override fun k(value: Int) = Unit

    override fun l(value: androidx.media3.common.MediaMetadata) = Unit

    override fun onMetadata(value: androidx.media3.common.Metadata) = Unit

    override fun o(flag: Boolean) = Unit

    override fun onRenderedFirstFrame() {
        // While playing this only marks loading. Otherwise it launches a job for the current URL,
        // if one is set, and ignores suppressed.
        if (isPlaying.value) {
            isLoading.value = true
        } else {
            mediaUrl.value?.let { url ->
                scope.launch(Dispatchers.IO, block = ClearCacheCoroutine2(url))
            }
        }
    }

    override fun onPlayerErrorChanged(error: androidx.media3.common.PlaybackException?) = Unit

    override fun onEvents(player: androidx.media3.common.Player, events: androidx.media3.common.Player.Events) = Unit

    override fun onPositionDiscontinuity(oldPosition: androidx.media3.common.Player.PositionInfo, newPosition: androidx.media3.common.Player.PositionInfo, reason: Int) = Unit

    override fun v(value: Int, flag: Boolean) = Unit

    override fun x(value: Int, flag: Boolean) = Unit

    override fun onVolumeChanged(value: Float) = Unit
}
