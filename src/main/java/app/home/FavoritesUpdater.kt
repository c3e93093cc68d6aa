/*
 * After a delay, writes the category cache and one row cache per row that has a favorites entry,
 * only while the user id still matches the current rows key; the check runs after the wait, and
 * every failure is swallowed.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.delay

internal class FavoritesUpdater(
    private val delayMillis: Long,
    private val userId: String,
    private val viewModel: HomeViewModel2,
    private val rows: ArrayList<Category>,
    private val playlistId: String,
    private val favorites: LinkedHashMap<String, MediaItem2>,
    private val channelList: List<MediaItem>,
    private val tag: String,
) {
    suspend fun run() {
        delay(delayMillis)
        try { if (userId == viewModel.getCurrentRowsKey()) { viewModel.saveCategoryCache(rows, userId, playlistId); for (row in rows) { val favItem = favorites[row.getId()] ?: continue; viewModel.storeRowCache(favItem, row, channelList, playlistId, tag) } } } catch (e: Throwable) { }
    }
}
