/*
 * Looks up one media item's logo URL while holding the view model's load throttle, keyed as
 * type_id.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem

internal class ItemKeyRoutine(
    private val viewModel: CatalogViewModel,
    private val media: MediaItem,
) {

    suspend fun run(): Pair<String, String>? {
        viewModel.loadThrottle.acquire()
        try {
            val itemKey = "${media.type}_${media.id}"
            // Any exception from the lookup becomes null instead of escaping.
            val logoUrl = runCatching {
                viewModel.detailsRepository.getLogoUrl(media.type, media.id)
            }.getOrNull()
            return if (logoUrl != null && !logoUrl.isBlank()) Pair(itemKey, logoUrl) else null
        } finally {
            // Released in finally, so the throttle is returned on every exit path.
            viewModel.loadThrottle.release()
        }
    }
}
