/*
 * Resolves a cache key for every item concurrently and merges the non-null pairs into one map. It
 * publishes the map as cardLogoUrls while the query still matches, then caches all result lists
 * with that map.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

suspend fun SearchResultsUpdater(
    scope: CoroutineScope,
    items: ArrayList<MediaItem>,
    viewModel: HomeViewModel3,
    query: String,
    resultsRef: Ref.ObjectRef<List<MediaItem>>,
    collectedItems: ArrayList<MediaItem>,
    extraItems: ArrayList<MediaItem>,
    moreResultsRef: Ref.ObjectRef<List<MediaItem>>,
    timestampMs: Long,
    isComplete: Boolean
) {
    val deferredList = ArrayList<Deferred<Pair<Integer, String>?>>()
    for (item in items) {
        deferredList.add(
            scope.async {
                resolveCacheKey(item, viewModel)
            }
        )
    }
    // toMap keeps the last value when two items resolve to the same Integer key.
    val logoUrls = deferredList.awaitAll().filterNotNull().toMap()
    // Stops without touching state or cache when the scope was cancelled or no item produced a
    // pair.
    if (!scope.isActive || logoUrls.isEmpty()) {
        return
    }
    // Only apply to the state while the current query still matches
    if (viewModel.state.value.query.trim().startsWith(query)) {
        // Because the check is startsWith, typing on from "bat" to "batman" still applies this
        // map, but a changed prefix does not.
        viewModel.state.update { current ->
            current.copy(
                cardLogoUrls = logoUrls
            )
        }
    }
    viewModel.cacheResults(
        query,
        ActionCallbacks(
            resultsRef.element,
            collectedItems,
            extraItems,
            moreResultsRef.element,
            logoUrls,
            timestampMs,
            isComplete
        )
    )
}
