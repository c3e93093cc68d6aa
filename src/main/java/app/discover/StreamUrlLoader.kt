/*
 * Fetches a stream URL for one media item while holding the view model's loadThrottle lock, so
 * loads sharing that lock run one at a time. It returns the URL paired with a key built from the
 * media type and id.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.sync.withLock

internal class StreamUrlLoader(
    private val source: DiscoverViewModel,
    private val item: MediaItem
) {
    suspend fun load(): Pair<String, String>? =
        source.loadThrottle.withLock {
            val streamKey = "${item.mediaType}_${item.id}"
            val streamUrl = runCatching {
                source.mediaRepository.fetchStreamUrl(item.mediaType, item.id)
            }.getOrNull()
            // Failed fetches and null or blank URLs all give null.
            if (!streamUrl.isNullOrBlank()) Pair(streamKey, streamUrl) else null
        }
}
