/*
 * Awaits a deferred watchlist check and stores its result in one slot's addon stream result
 * through CacheMetadata.updateIfCurrent.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred

class WatchlistStatusLoader(private val source: Deferred<Boolean>, private val state: DetailsViewModel, private val onResult: AddonStreamResult, private val slot: Int, private val item: MediaType) { suspend operator fun invoke() {
            // Failures other than cancellation count as not in the watchlist, while cancellation
            // is rethrown.
            val exists = runCatching { source.await() }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
            CacheMetadata.updateIfCurrent(state, onResult, slot, item) { it.copy(inWatchlist = exists) }
        }
    }
