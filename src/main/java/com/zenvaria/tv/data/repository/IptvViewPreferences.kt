/*
 * Holds an immutable snapshot of IPTV sort, favorite, hidden and shown settings, whose derived
 * views are computed from the stored maps each time they are read.
 */
package com.zenvaria.tv.data.repository

/**
 * Snapshot of all IPTV channel/category sort & visibility preferences.
 */
data class IptvViewPreferences(
    val categorySort: SortMode = SortMode.DEFAULT,
    val channelSorts: Map<String, SortMode> = emptyMap(),
    val favoriteCategories: List<IptvFavoriteCategory> = emptyList(),
    val hiddenChannels: Map<String, String> = emptyMap(),
    val shownCategories: Map<String, String> = emptyMap(),
    val shownChannels: Map<String, String> = emptyMap()
) {
    /**
     * Yields each favorite category's id in list order, building a new list on every read.
     */
    val favoriteCategoryNames: List<String>
        get() = favoriteCategories.map { it.id }

    /**
     * This property has no backing field, so groupPipeValues runs again on each access.
     */
    val hiddenChannelsSnapshot: Map<String, Set<String>>
        get() = groupPipeValues(hiddenChannels)

    /**
     * Only the presence of the key matters and its stored value is ignored, so an empty map
     * answers false for every group.
     */
    fun isGroupShown(playlistId: String, groupName: String): Boolean {
        return shownCategories.isNotEmpty() &&
            shownCategories.containsKey(IptvViewPreferenceKeys.buildShownCategoryKey(playlistId, groupName))
    }

    val shownChannelsSnapshot: Map<String, Set<String>>
        get() = groupPipeValues(shownChannels)

    companion object {
        val Empty = IptvViewPreferences()

        /** The name ChannelSortCodec.kt reads it by (on the JVM apart from Empty's getter). */
        @get:JvmName("emptyPreferences")
        val empty: IptvViewPreferences
            get() = Empty
    }
}
