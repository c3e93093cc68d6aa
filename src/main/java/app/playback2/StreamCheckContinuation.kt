/*
 * Records one playback attempt for a stream in SyncRepository2. Streams from the iptv_xtream_vod
 * addon and streams whose details kind is "list" are recorded as failed without a check. Every
 * other stream records the result of PlaybackSupport.isSupported.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.SyncRepository2
import kotlinx.coroutines.CoroutineScope

class StreamCheckContinuation(private val stream: Stream2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (stream.addonId == "iptv_xtream_vod") {
            SyncRepository2.recordAttempt(stream, false)
            return
        }
        if (stream.details?.kind == "list") {
            SyncRepository2.recordAttempt(stream, false)
            return
        } else {
            // A failed check counts as an unsuccessful attempt.
            val playbackResult = runCatching { PlaybackSupport.isSupported() }
            val success = playbackResult.getOrDefault(false)
            SyncRepository2.recordAttempt(stream, success)
            return
        }
    }
}
