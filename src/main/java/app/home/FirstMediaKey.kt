/*
 * Fetches the first media key for an item by passing its media type and index to
 * HomeViewModel.fetchFirstMediaKey.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

class FirstMediaKey(
    private val cache: HomeViewModel,
    private val profile: MediaItem
) {
    suspend fun run(): Any? {
        val mediaType = profile.mediaType
        val index = profile.index
        return HomeViewModel.fetchFirstMediaKey(cache, mediaType, index)
    }
}
