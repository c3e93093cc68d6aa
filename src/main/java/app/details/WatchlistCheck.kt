/*
 * Runs a watchlist lookup for the given media type and season through CacheMetadata under the
 * "watchlist" key, treating a null result as false.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope

class WatchlistCheck(private val season: Int, private val item: MediaType, private val state: DetailsViewModel, private val scope: CoroutineScope) { suspend operator fun invoke(): Boolean { val it = StreamFetchCoroutine(state, item, season, null, 2); return (CacheMetadata.runSuspendBlock("watchlist", it) as Boolean?) ?: false } }
