/*
 * Handles Cast media status updates in two modes. While a load result is pending, it settles that
 * result. Otherwise it copies the remote player state into the shared state flow. Updates are
 * ignored when there is no current session or no media status.
 */
package app.cast

import com.google.android.gms.cast.MediaStatus
import kotlinx.coroutines.flow.update
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class CastPlaybackMonitor : RemoteMediaClient.Callback() {
    override fun onStatusUpdated() {
        val mediaClient = CastManager.currentCastSession ?: return
        val mediaStatus = mediaClient.mediaStatus ?: return

        CastManager.castLoadResult?.let { loadResult ->
            // Only the load whose media is playing and matches the URL that was sent counts as started.
            val playingMediaUrl = mediaStatus.mediaInfo?.let { it.contentId ?: "" }
            if (mediaStatus.playerState == MediaStatus.PLAYER_STATE_PLAYING &&
                playingMediaUrl == CastManager.currentMediaUrl) {
                loadResult.complete(true)
            } else if (mediaStatus.playerState == MediaStatus.PLAYER_STATE_IDLE &&
                mediaStatus.idleReason == MediaStatus.IDLE_REASON_ERROR) {
                // The TV went idle with an error: report this load as failed.
                loadResult.complete(false)
            }
            // While a load is pending no state mapping happens, even when neither case matched.
            return
        }

        val current = CastManager.stateFlow.value
        // Mapping runs only when a Google Cast device is active and no load job is running.
        if (current.active?.kind != DeviceType.GOOGLE_CAST) return
        if (CastManager.castLoadJob?.isActive == true) return

        val nextStatus = CastManager.mapCastState(mediaStatus)
        // An unchanged status returns early, so the error message below is emitted once per
        // transition into ERROR.
        if (nextStatus == CastManager.stateFlow.value.status) return

        CastManager.stateFlow.update { it.copy(status = nextStatus) }
        if (nextStatus == PlaybackStatus.ERROR) {
            CastManager.emitMessage("A TV parou de tocar ${CastManager.stateFlow.value.title}", 4)
        }
    }
}
