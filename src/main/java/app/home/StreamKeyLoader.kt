/*
 * Fetches a channel's stream key and pairs it with a cache key built from the id and media type,
 * joined with an underscore.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.RepositoryHelpers

internal class StreamKeyLoader(
    private val channel: MediaItem,
    private val viewModel: HomeViewModel2,
) {
    suspend fun load(): Pair<String, String>? {
        val cacheKey = RepositoryHelpers.concatWithValue(
            channel.id,
            channel.mediaType,
            "_",
        )
        // A null key or any exception yields null.
        return try {
            val streamKey = viewModel.contentRepository.getStreamKey(channel.mediaType, channel.id)
            streamKey?.let { Pair(cacheKey, it) }
        } catch (e: Exception) {
            null
        }
    }
}
