package app.cast

import com.google.android.gms.cast.MediaStatus

class CastLoadListener(private val result: kotlinx.coroutines.CompletableDeferred<Boolean>, private val session: com.google.android.gms.cast.framework.media.RemoteMediaClient) : com.google.android.gms.common.api.ResultCallback {
    override fun onResult(status: com.google.android.gms.common.api.Result) {
        val r = status as sb.l_2
        // A rejected load reports the error and fails the result at once.
        if (!r.a().b()) {
            CastManager.config.listener.onDeviceRemoved(
                "A TV recusou o v\u00eddeo: ${qb.w_2.b(r.a().p)} ${r.a().q.orEmpty()}"
            )
            result.complete(false)
            return
        }
        // The result completes here only if the media is already playing.
        session.c()?.let { media ->
            if (media.t == MediaStatus.PLAYER_STATE_PLAYING) result.complete(true)
        }
    }
}
