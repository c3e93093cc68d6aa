/*
 * Suspending check, usable as a coroutine block, of whether the playlist holds a channel; a null
 * id answers false without asking the repository.
 */
package app.livetv

import com.zenvaria.tv.data.repository.PlaylistConfig
import kotlinx.coroutines.CoroutineScope

class ChannelLookupSuspend(
    val holder: PlaylistConfig,
    val channelId: String?,
    val liveTvCache: LiveTvCache,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        if (channelId == null) {
            return false
        }
        return liveTvCache.iptvRepository.hasChannel(holder, channelId)
    }
}
