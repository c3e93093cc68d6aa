package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Loads each collection's row, persists it unless there is nothing to show, and pauses before the next one. */
internal suspend fun HomeViewModel2.syncCollection(
    collections: ArrayList<MediaItem2>,
    currentVisible: kotlin.collections.List<Category>,
) {
    for (collection in collections) {
        try {
            val result = loadRow(collection)
            // A row with no items is still persisted when an image is cached for it.
            val isEmptyRow = result.items.isEmpty() && !imageCache.containsKey(collection.id)
            if (!isEmptyRow) {
                persistRow(collection, currentVisible, result)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failing row is skipped and the loop goes on with the next collection.
        } finally {
            // Runs on success, failure and cancellation alike.
            expandedKeys.remove(collection.id)
        }
        // The pause also follows a failing row, and low-end devices wait longer.
        val throttleMs = if (isLowEndDevice) 700L else 250L
        delay(throttleMs)
    }
}
