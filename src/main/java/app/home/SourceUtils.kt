/*
 * Loads home rows from cache for the given catalog id and type. It passes 2 when the view model
 * reports a compact layout and 4 otherwise, along with a NavigationAction built from the
 * timestamp, items and filters.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2

class SourceUtils(
    private val cache: HomeViewModel,
    private val items: List<Category>,
    private val catalogId: String,
    private val catalogType: String,
    private val timestamp: Long,
    private val filters: List<MediaItem2>
) {
    suspend fun run(): Any? {
        val i = if (cache.isCompact()) 2 else 4
        val navigation = NavigationAction(timestamp, cache, items, filters)
        return HomeViewModel.loadRowsFromCache(cache, items, catalogId, catalogType, i, navigation)
    }
}
