/*
 * Looks up a logo URL for a media item while holding the view model's load throttle. It returns
 * the key built from the media type and id, paired with the URL. It returns null when the lookup
 * throws or gives a null or blank URL.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem

internal suspend fun resolveCacheKey(viewModel: HomeViewModel, item: MediaItem): Pair<String, String>? {
    viewModel.loadThrottle.acquire()

    var result: Pair<String, String>?
    try {
        val key = "${item.mediaType}_${item.id}"
        val logoUrl: String? = runCatching {
                viewModel.mediaRepository.getLogoUrl(item.mediaType, item.id)
            }.getOrNull()
        if (logoUrl != null && !logoUrl.isBlank()) {
            result = Pair(key, logoUrl)
            return result
        }
    } finally {
        // The finally block releases the throttle on every exit path, including the early return.
        viewModel.loadThrottle.release()
    }

    result = null
    return result
}
