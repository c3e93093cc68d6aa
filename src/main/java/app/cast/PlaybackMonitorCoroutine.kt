package app.cast

import kotlinx.coroutines.CoroutineScope

/** The DLNA playback monitor PlaybackAttemptCoroutine starts once the renderer plays: [TransportPoller]. */
class PlaybackMonitorCoroutine(private val device: DlnaDevice) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TransportPoller(device)()
    }
}
