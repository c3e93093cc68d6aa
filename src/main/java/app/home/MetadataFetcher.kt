/*
 * Looks up a trailer key for an item in at most two attempts, 1.5 s apart, storing any key found
 * in appCache under key. After each attempt it stops once isCurrentRequest says the item and index
 * are no longer current. Otherwise a found trailer is applied on the main thread through
 * updateStateCoroutine.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

suspend fun metadataFetcher(
    item: MediaItem,
    cache: HomeViewModel2,
    key: String,
    index: Int,
) {
    repeat(2) { attempt ->
        val trailer = try {
            cache.contentRepository.findTrailerKey(
                item.id,
                item.mediaType
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown; any other failure counts as no trailer, so the retry still
            // runs.
            throw e
        } catch (e: Exception) {
            null
        }

        trailer?.let {
            cache.appCache.put(key, it)
        }

        // The put above runs before this check, so a stale request still caches its trailer.
        if (!HomeViewModel2.Companion.isCurrentRequest(cache, item, index)) return
        if (trailer != null) {
            withContext(Dispatchers.Main.immediate) {
                updateStateCoroutine(
                    index,
                    item,
                    cache,
                    trailer
                )
            }
            return
        }
        // Only the first failed attempt waits; after the second the loop simply ends.
        if (attempt == 0) {
            delay(1_500)
            if (!HomeViewModel2.Companion.isCurrentRequest(cache, item, index)) return
        }
    }
}
