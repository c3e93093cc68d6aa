/*
 * Builds and checks the persisted keys and values for IPTV view preferences. Channel keys carry a
 * hash of a numeric list id and a trimmed name, while the paired listed value "listId|name" keeps
 * the readable parts. isValidListedEntry links the two by rebuilding the key from the value and
 * requiring an exact match.
 */
package com.zenvaria.tv.data.repository

/** Canonical persisted key namespaces. Visible group names and stream URLs are never stored in keys. */
object IptvViewPreferenceKeys {
    const val DOMAIN = "iptv_view_preferences"
    const val CATEGORY_SORT = "category_sort"
    private const val CHANNEL_SORT_PREFIX = "channel_sort:"
    private const val APP_CHANNEL_SORT_PREFIX = "app_channel_sort:"
    const val HIDDEN_CHANNEL_PREFIX = "hidden_channel:"
    const val SHOWN_CATEGORY_PREFIX = "shown_category:"
    const val SHOWN_CHANNEL_PREFIX = "shown_channel:"
    private const val FAVORITE_CATEGORY_PREFIX = "favorite_category:"

    const val MAX_LISTED_VALUE_LENGTH = 180
    const val MAX_FAVORITE_NAME_LENGTH = 180

    /**
     * Anchored allow-list: hashed ids are exactly 64 lowercase hex digits, and app slugs are 1 to
     * 40 of a-z, 0-9, underscore or hyphen.
     */
    private val keyPattern = Regex(
        "^(category_sort|channel_sort:cat_[0-9a-f]{64}|app_channel_sort:[a-z0-9_-]{1,40}|" +
            "favorite_category:cat_[0-9a-f]{64}|hidden_channel:chn_[0-9a-f]{64}|" +
            "shown_category:grp_[0-9a-f]{64}|shown_channel:chn_[0-9a-f]{64})$"
    )
    /**
     * Accepts e.g. "42|News": 1 to 10 digits, a pipe, then one or more characters without CR or
     * LF.
     */
    private val listedValuePattern = Regex("^[0-9]{1,10}\\|[^\\r\\n]+$")
    private val categoryIdPattern = Regex("^cat_[0-9a-f]{64}$")
    private val appIdPattern = Regex("^[a-z0-9_-]{1,40}$")

    fun isChannelSortKey(key: String): Boolean =
        key.startsWith(CHANNEL_SORT_PREFIX) || key.startsWith(APP_CHANNEL_SORT_PREFIX)

    fun isHiddenOrShownKey(key: String): Boolean =
        key.startsWith(HIDDEN_CHANNEL_PREFIX) || key.startsWith(SHOWN_CATEGORY_PREFIX) || key.startsWith(SHOWN_CHANNEL_PREFIX)

    fun isValidPreferenceKey(key: String): Boolean = keyPattern.matches(key)
    fun isCategoryId(id: String): Boolean = categoryIdPattern.matches(id)
    /**
     * Returns null for ids with uppercase letters or more than 40 characters.
     */
    fun toAppChannelSortKey(appId: String): String? =
        appId.takeIf { appIdPattern.matches(it) }?.let { "$APP_CHANNEL_SORT_PREFIX$it" }

    /**
     * The channel-sort key of an app category by its slug (ChannelLockKt.categorySortKey: "all",
     * "favorites", "recents", or a playlist category's id made a slug of at most 40 characters).
     */
    fun channelSortKey(slug: String): String = "$APP_CHANNEL_SORT_PREFIX$slug"

    fun buildChannelPreferenceKey(prefix: String, listId: String, name: String): String? {
        val list = listId.trim()
        // A trimmed list id must be non-empty and all digits, else null.
        if (list.isEmpty() || !list.all(Char::isDigit)) return null
        return when (prefix) {
            // Other prefixes hash the list id and trimmed name joined by NUL; a blank name yields
            // null.
            SHOWN_CATEGORY_PREFIX -> ChannelKeys.buildStableKey(list, name)
            else -> name.trim().takeIf { it.isNotEmpty() }
                ?.let { item -> "chn_${ChannelKeys.sha256Hex("$list\u0000$item")}" }
        }?.let { "$prefix$it" }
    }

    fun buildShownCategoryKey(listId: String, groupName: String) =
        buildChannelPreferenceKey(SHOWN_CATEGORY_PREFIX, listId, groupName)

    /**
     * Null when the trimmed, joined text exceeds 180 characters or fails listedValuePattern, e.g.
     * with an empty name.
     */
    fun buildListedValue(listId: String, name: String): String? =
        "${listId.trim()}|${name.trim()}"
            .takeIf { it.length <= MAX_LISTED_VALUE_LENGTH && listedValuePattern.matches(it) }

    fun isValidListedEntry(key: String, value: String): Boolean {
        if (value.length > MAX_LISTED_VALUE_LENGTH || !listedValuePattern.matches(value)) return false
        // Splitting at the first pipe lets the name itself contain pipes.
        val listId = value.substringBefore('|')
        val name = value.substringAfter('|')
        val rebuilt = when {
            key.startsWith(HIDDEN_CHANNEL_PREFIX) ->
                buildChannelPreferenceKey(HIDDEN_CHANNEL_PREFIX, listId, name)
            key.startsWith(SHOWN_CATEGORY_PREFIX) -> buildShownCategoryKey(listId, name)
            key.startsWith(SHOWN_CHANNEL_PREFIX) ->
                buildChannelPreferenceKey(SHOWN_CHANNEL_PREFIX, listId, name)
            else -> null
        }
        // An unknown prefix gives null, which never equals the key.
        return rebuilt == key
    }
}
