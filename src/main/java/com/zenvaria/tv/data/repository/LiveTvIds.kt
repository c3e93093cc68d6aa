package com.zenvaria.tv.data.repository

/**
 * Live TV identifier helpers.
 */
object LiveTvIds {
    /** Synthetic nav id standing for all playlists. */
    const val LIVE_TV_ALL_PLAYLISTS_NAV_ID = "__all__"

    const val LIVE_TV_CATALOG_KEY_PREFIX = "__catalog_v2__"

    /** Prefix of synthetic category-group ids. */
    const val LIVE_TV_CATEGORY_GROUP_PREFIX = "pasta:"

    /**
     * Same text as the group prefix without the trailing colon.
     */
    const val LIVE_TV_CATEGORY_GROUP_TYPE = "pasta"

    /** Sentinel profile id for nav state shared across profiles. */
    const val LIVE_TV_SHARED_NAV_PROFILE = "__shared__"

    /**
     * Returns false for a null group or one lacking the prefix.
     */
    fun isCategoryGroup(group: String?): Boolean =
        group?.startsWith(LIVE_TV_CATEGORY_GROUP_PREFIX) == true

    /** Builds a group key from the hash of the trimmed playlist id and group name. */
    fun buildGroupKey(playlistId: String, group: String): String =
        "grp:${Integer.toHexString("${playlistId.trim()}|${group.trim()}".hashCode())}"
}
