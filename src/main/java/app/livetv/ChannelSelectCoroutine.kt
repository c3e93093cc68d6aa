/*
 * Coroutine body that makes the given guide the repository's active playlist id, clearing the
 * repository only when that id changes.
 */
package app.livetv

import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the repository to [guide], clearing it first when the id changes.
 */
class ChannelSelectCoroutine(
    @JvmField
    val viewModel: TvViewModel,
    @JvmField
    val guide: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val liveTvWindowRepository = viewModel.liveTvWindowRepository
        val cache = liveTvWindowRepository.cache
        // Holding the cache's lock makes the id check and the clear-then-set one step, and
        // repeating the same guide changes nothing.
        synchronized(cache) {
            if (liveTvWindowRepository.activePlaylistId != this.guide) {
                liveTvWindowRepository.clear()
                liveTvWindowRepository.activePlaylistId = this.guide
            }
        }
    }
}
