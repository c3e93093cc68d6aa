/*
 * Decides whether channels and categories are locked by building "playlist|group" keys with
 * PlaylistGroupKey.keyOf and checking them against a set of locked keys, where a "*" playlist part
 * matches the group in any playlist. categoryLockKey builds the keys for categories, while
 * isChannelLocked takes the playlist from the prefix of the channel's source id. The file also
 * maps category ids to sort preference keys and reorders lockable categories by title.
 */
package app.livetv

import app.core.CacheUtils
import com.zenvaria.tv.data.model.PlaylistGroupKey
import com.zenvaria.tv.data.repository.IptvViewPreferenceKeys
import com.zenvaria.tv.data.repository.SortMode
import java.util.Locale

internal fun isChannelLocked(channel: EnrichedChannel, lockedCategoryKeys: Set<String>): Boolean {
    if (lockedCategoryKeys.isEmpty()) return false
    val source = channel.source
    // The playlist id is the part of the source id before the first ':'. An id without ':' gives
    // an empty string, so that channel is never locked.
    val playlistId = source.id.substringBefore(':', "").trim()
    if (playlistId.isEmpty()) return false
    val group = source.group.trim()
    // Blank groups are keyed as "Sem grupo", so locking that group covers ungrouped channels.
    val key = PlaylistGroupKey.keyOf(playlistId, if (group.isBlank()) "Sem grupo" else group)
    // A "*" playlist key matches the group in any playlist
    return key in lockedCategoryKeys ||
        PlaylistGroupKey.keyOf("*", key.substringAfter('|', key)) in lockedCategoryKeys
}

internal fun isCategoryLocked(
    lockedCategoryKeys: Set<String>,
    categoryId: String?,
    categoryName: String?,
): Boolean {
    if (lockedCategoryKeys.isEmpty()) return false
    // A null key, from a blank id or name, means the category is never locked.
    val key = categoryLockKey(categoryId, categoryName) ?: return false
    if (key in lockedCategoryKeys) return true
    val groupName = categoryName?.trim().orEmpty()
    // Falls back to the wildcard key for the same group name in any playlist.
    return groupName.isNotEmpty() && PlaylistGroupKey.keyOf("*", groupName) in lockedCategoryKeys
}

internal fun anyChannelLocked(channels: List<EnrichedChannel>, lockedCategoryKeys: Set<String>): Boolean =
    channels.any { isChannelLocked(it, lockedCategoryKeys) }

internal fun categorySortKey(categoryId: String, categoryName: String?): String =
    when (val normalized = categoryId.trim()) {
        "fav" -> IptvViewPreferenceKeys.channelSortKey("favorites")
        "radio" -> IptvViewPreferenceKeys.channelSortKey("radio")
        "recent" -> IptvViewPreferenceKeys.channelSortKey("recents")
        "playback" -> IptvViewPreferenceKeys.channelSortKey("playback")
        "search", "all", "" -> IptvViewPreferenceKeys.channelSortKey("all")
        else -> {
            // A name that is already a category id is used directly. Other ids become a slug of at
            // most 40 characters, e.g. "Sports HD!" becomes "sports-hd-" and then "sports-hd"
            // after trimming.
            if (categoryName != null && IptvViewPreferenceKeys.isCategoryId(categoryName)) {
                "channel_sort:$categoryName"
            } else {
                val slug = normalized
                    .lowercase(Locale.ROOT)
                    .replace(Regex("[^a-z0-9_-]+"), "-")
                    .trim('-')
                    .take(40)
                IptvViewPreferenceKeys.channelSortKey(slug)
            }
        }
    }

internal fun lockedChannelIds(
    channels: List<EnrichedChannel>,
    variantGroups: Map<String, List<EnrichedChannel>>,
    lockedCategoryKeys: Set<String>,
): Set<String> {
    if (lockedCategoryKeys.isEmpty()) return emptySet()
    return buildSet {
        for (channel in channels) {
            if (isChannelLocked(channel, lockedCategoryKeys)) add(channel.source.id)
        }
        // If any member of a variant group is locked, every member's id is added, including
        // members not in channels.
        for (group in variantGroups.values) {
            if (anyChannelLocked(group, lockedCategoryKeys)) {
                for (member in group) add(member.source.id)
            }
        }
    }
}

fun Map<String, LoadOptions>.findByKey(key: String?): LoadOptions? = key?.let { this[it] }

fun profileLockedCategoriesKey(profileId: String) =
    CacheUtils.stringSetPreferencesKey("profile_${profileId}_quick_zap_locked_categories_v1")

fun categoryLockKey(categoryId: String?, categoryName: String?): String? {
    val playlistId = categoryId?.trim().orEmpty().let {
        // "__all__" and "all" in any case become the "*" wildcard, e.g. ("all", "News") gives
        // keyOf("*", "News").
        if (it == "__all__" || it.equals("all", ignoreCase = true)) "*" else it
    }
    val groupName = categoryName?.trim().orEmpty()
    if (playlistId.isEmpty() || groupName.isEmpty()) return null
    return PlaylistGroupKey.keyOf(playlistId, groupName)
}

fun lockKey(category: CategoryItem): String? {
    // The radio category never gets a lock key, so it is neither locked nor sorted.
    if (category.id == "radio") return null
    val groupName = category.resolveGroupName()
    return categoryLockKey(category.playlistId, groupName)
}

private fun List<CategoryItem>.sortCategories(sortOrder: LoadOptions?): List<CategoryItem> {
    if (sortOrder == null || size < 2) return this
    // Only categories with a lock key are sorted. The others keep their positions, and the sorted
    // ones fill the remaining slots in order, e.g. [radio, B, A] with AZ becomes [radio, A, B].
    val sortable = filter { lockKey(it) != null }
    if (sortable.size < 2) return this
    val sorted = sortable
        .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, CategoryItem::title))
        .let { if (sortOrder == LoadOptions.ZA) it.asReversed() else it }
    var sortedIndex = 0
    return map { category ->
        if (lockKey(category) != null) sorted[sortedIndex++] else category
    }
}

/**
 * Modes other than AZ and ZA map to null, which leaves the list unsorted.
 */
private fun SortMode?.sortOrderOf(): LoadOptions? = when (this) {
    SortMode.AZ -> LoadOptions.AZ
    SortMode.ZA -> LoadOptions.ZA
    else -> null
}
