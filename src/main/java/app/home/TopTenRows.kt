/*
 * Selects the items for a top-ten row from home categories, trying row ids in list order.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

val top10MovieRowKeys: List<String> = listOf("top10_movies_today", "kids_top10_movies")

val top10ShowRowKeys: List<String> = listOf("top10_shows_today", "kids_top10_series")

// Takes the first non-empty row among the given keys and returns up to ten of its items
fun pickTop10Items(
    categories: List<Category>,
    rowKeys: List<String>,
    mediaType: MediaType
): List<MediaItem> {
    // The row is chosen only because it is not empty, so a row whose items all fail the filters
    // below yields an empty list without trying the next key.
    val category = rowKeys.asSequence()
        .mapNotNull { key -> categories.firstOrNull { it.id == key && it.items.isNotEmpty() } }
        .firstOrNull()
        ?: return emptyList()
    // Deduplicating first gives ten distinct ids and keeps the first occurrence of each.
    val distinctItems = category.items.distinctBy { it.id }
    return distinctItems.asSequence()
        .filter { it.mediaType == mediaType }
        .filter { !it.posterUrl.isNullOrEmpty() }
        .take(10)
        .toList()
}
