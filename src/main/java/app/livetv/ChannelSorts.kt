package app.livetv

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.repository.IptvViewPreferenceKeys
import com.zenvaria.tv.data.repository.SortMode
import java.util.Locale

/*
 * The order of live TV's lists (CatalogMenu's sort rows): a category's channels by the profile's
 * channel sort for its key, the categories by its category sort. The key and the orders are
 * ChannelLockKt.kt's categorySortKey / sortCategories and ChannelIndex2's getSortedIndices (out:
 * they name the catalog's CategoryItem / channel index the build lacks), here over the built
 * live TV's groups and [Channel].
 */

internal fun categorySortKey(categoryId: String, categoryName: String?): String =
    when (val normalized = categoryId.trim()) {
        "fav" -> IptvViewPreferenceKeys.channelSortKey("favorites")
        "radio" -> IptvViewPreferenceKeys.channelSortKey("radio")
        "recent" -> IptvViewPreferenceKeys.channelSortKey("recents")
        "playback" -> IptvViewPreferenceKeys.channelSortKey("playback")
        "search", "all", "" -> IptvViewPreferenceKeys.channelSortKey("all")
        else -> {
            // A name that is already a category id is used as is, without being slugged.
            if (categoryName != null && IptvViewPreferenceKeys.isCategoryId(categoryName)) {
                "channel_sort:$categoryName"
            } else {
                // " Sports HD! " becomes "sports-hd": runs of other characters turn into one '-',
                // edge dashes are dropped and the result is cut to 40 characters.
                val slug = normalized
                    .lowercase(Locale.ROOT)
                    .replace(Regex("[^a-z0-9_-]+"), "-")
                    .trim('-')
                    .take(40)
                IptvViewPreferenceKeys.channelSortKey(slug)
            }
        }
    }

/** A-Z by name (ties keep the list's order), Z-A the other way; DEFAULT keeps the list's order. */
internal fun List<Channel>.ordered(order: SortMode?): List<Channel> = when (order) {
    SortMode.AZ -> sortedWith(compareBy { it.name.lowercase() })
    SortMode.ZA -> sortedWith { left, right -> right.name.compareTo(left.name, ignoreCase = true) }
    else -> this
}

/** The categories A-Z or Z-A by title (sortCategories); DEFAULT keeps the playlist's order. */
internal fun List<String>.sortedCategories(order: SortMode): List<String> = when (order) {
    SortMode.AZ -> sortedWith(String.CASE_INSENSITIVE_ORDER)
    SortMode.ZA -> sortedWith(String.CASE_INSENSITIVE_ORDER).asReversed()
    SortMode.DEFAULT -> this
}
