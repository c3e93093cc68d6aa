/*
 * Resolves each item with its collection id concurrently on the IO dispatcher, waits for all of
 * them, and drops null results, keeping the input order.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun parallelItemsFetch(
    viewModel: HomeViewModel,
    items: List<Pair<MediaItem, String>>
): List<MediaItem> = coroutineScope {
    items.map { (item, collectionId) ->
        async(viewModel.ioDispatcher) {
            StreamResolver(item, viewModel, collectionId)
        }
    }.awaitAll().filterNotNull()
}
