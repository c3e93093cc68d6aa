/*
 * Warms hero and image data for a batch of items. The first six items run concurrently on the IO
 * dispatcher through CacheKeyEnsurer; non-null results become a map applied as hero logos and then
 * preloaded. Separately, one backdrop or poster URL from each of the first columnCount2 items is
 * prefetched. awaitAll rethrows if any lookup fails.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class PreloadBatch(
    private val viewModel: HomeViewModel,
    private val items: List<MediaItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val deferreds = items.take(6).map { mediaItem ->
            coroutineScope.async(viewModel.ioDispatcher, block = CacheKeyEnsurer(null, mediaItem, viewModel))
        }
        val results = deferreds.awaitAll().filterNotNull()
        if (results.isNotEmpty()) {
            val map = results.toMap()
            // Hero state is refreshed only when applying the logos reports a change.
            if (viewModel.applyHeroLogos(map)) {
                viewModel.updateHeroState(false)
            }
            viewModel.preloadImages(viewModel.pageSize, viewModel.heroLimit, 0, map.values.toList())
        }
        val urls = ArrayList<String>()
        for (mediaItem in items.take(viewModel.columnCount2)) {
            // The backdrop is preferred, the poster is the fallback, and items with neither are
            // skipped.
            var url = mediaItem.backdropUrl
            if (url == null) {
                url = mediaItem.posterUrl
            }
            if (url != null) {
                urls.add(url)
            }
        }
        viewModel.prefetchImages(urls)
    }
}
