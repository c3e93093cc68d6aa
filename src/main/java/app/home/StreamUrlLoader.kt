/*
 * Fetches an item's textless poster and records the URL under the given key on the main thread.
 * The key is removed from posterProbePending whether the lookup finds a poster, misses or throws.
 */
package app.home

import com.zenvaria.tv.data.repository.FailedResult2
import com.zenvaria.tv.data.repository.LookupFound
import com.zenvaria.tv.data.repository.MissingResult
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamUrlLoader(
    private val repo: HomeViewModel2,
    private val item: MediaItem,
    private val key: String,
) {
    suspend fun load() {
        try {
            val posterUrl = when (val result = repo.contentRepository.loadTextlessPoster(item.getNumericId(), item.getMediaType())) {
                is LookupFound -> result.getUrl()
                // A missing poster is stored as an empty string, while a failed lookup stores
                // nothing, so that key stays unresolved.
                MissingResult -> ""
                FailedResult2 -> null
            }

            posterUrl?.let { url ->
                withContext(Dispatchers.Main.immediate) {
                    repo.resolvedPosterByKey[key] = url
                }
            }
        } finally {
            repo.posterProbePending.remove(key)
        }
    }
}
