/*
 * Fetches an id for the item via fetchImdbId and pairs it with streamKey; an exception or null
 * gives null.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

class StreamUrlResolver(
    private val viewModel: HomeViewModel,
    private val item: MediaItem,
    private val streamKey: String
) {
    suspend fun runResolve(): Pair<String, String>? {
        val imdbId = try { viewModel.contentRepository.fetchImdbId(item.mediaType, item.id) } catch (_: Exception) { null } ?: return null
        return Pair(streamKey, imdbId)
    }
}
