/*
 * Turns the result of a Cast media load request into a Boolean on a shared deferred, and reports a
 * rejected request through the configured listener.
 */
package app.cast

import com.google.android.gms.cast.MediaStatus

class CastLoadListener(private val result: kotlinx.coroutines.CompletableDeferred<Boolean>, private val mediaClient: com.google.android.gms.cast.framework.media.RemoteMediaClient) : com.google.android.gms.common.api.ResultCallback<com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult> {
    override fun onResult(status: com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult) {
        // A rejected request reports the status code text and message, then completes false.
        if (!status.status.isSuccess) {
            CastManager.config.listener.onDeviceRemoved(
                "A TV recusou o v\u00eddeo: ${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(status.status.statusCode)} ${status.status.statusMessage.orEmpty()}"
            )
            result.complete(false)
            return
        }
        // On success, true is completed only if the player already reports playing; otherwise the
        // deferred stays open.
        mediaClient.mediaStatus?.let { media ->
            if (media.playerState == MediaStatus.PLAYER_STATE_PLAYING) result.complete(true)
        }
    }
}
