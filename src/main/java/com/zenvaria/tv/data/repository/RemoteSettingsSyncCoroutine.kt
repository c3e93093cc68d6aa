/*
 * Copies one profile's remote settings into the DataStore preferences inside a single edit
 * transaction. Each section (favorite ID lists, hidden and blocked groups, view preferences) runs
 * only when its flag is set. Each section compares the remote values with what is stored and
 * writes only on a difference. View preferences are rebuilt from key/value rows before the
 * comparison, and the function reports whether any key was written or removed.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import org.json.JSONArray

private suspend fun IptvRepository.syncRemoteSettings(
    profileId: String,
    hasFavorites: Boolean,
    remotePhysical: LinkedHashSet<String>,
    remoteLogical: LinkedHashSet<String>,
    hasGroups: Boolean,
    remoteHiddenGroups: LinkedHashSet<String>,
    remoteBlockedGroups: LinkedHashSet<String>,
    hasViewPreferences: Boolean,
    viewPreferenceRows: List<ViewPreferenceRow>
): Boolean {
    // Set inside the edit lambda and read only after edit returns, so it reflects the committed
    // transaction.
    var changed = false

    // All sections share one edit block, so their writes are applied together as one update.
    dataStore.edit { prefs ->
        if (hasFavorites) {
            val remoteFavorites = remotePhysical.toList()
            val remoteVod = remoteLogical.toList()
            // A missing key is parsed as an empty string, so it equals an empty remote list and
            // causes no write.
            val existingLive = parseOrderedIds(prefs[OrderedPreviewKey(profileId)] ?: "")
            if (existingLive != remoteFavorites) {
                prefs[OrderedPreviewKey(profileId)] = listCodec.encode(remoteFavorites)
                changed = true
            }
            val existingVodOrder = parseOrderedIds(prefs[PlayableIdListKey(profileId)] ?: "")
            if (existingVodOrder != remoteVod) {
                // An empty VOD list removes the key, while an empty live list above is still
                // written in encoded form.
                if (remoteVod.isEmpty()) {
                    prefs.remove(PlayableIdListKey(profileId))
                } else {
                    prefs[PlayableIdListKey(profileId)] = listCodec.encode(remoteVod)
                }
                changed = true
            }
        }

        if (hasGroups) {
            val existingHiddenGroups = parseIds(prefs[HiddenCategoryIdsKey(profileId)] ?: "")
            if (existingHiddenGroups != remoteHiddenGroups.toList()) {
                prefs[HiddenCategoryIdsKey(profileId)] = listCodec.encode(remoteHiddenGroups.toList())
                changed = true
            }
            // The stored value is written trimmed, without blanks and without duplicates, and the
            // check compares it with the raw remote set.
            val existingHiddenVodGroups = parseIdSet(prefs[HiddenMovieCategoryIdsKey(profileId)])
            if (existingHiddenVodGroups != remoteBlockedGroups) {
                val blockedKey = HiddenMovieCategoryIdsKey(profileId)
                val cleaned = remoteBlockedGroups
                    .map { it.trim() }
                    .filter { !it.isBlank() }
                    .distinct()
                // Stored as a JSON array string, unlike the listCodec encoding used for the other
                // keys.
                prefs[blockedKey] = JSONArray(cleaned).toString()
                changed = true
            }
        }

        if (hasViewPreferences) {
            val sortKey = viewPreferencesKey(profileId)
            val current = parseSettings(prefs[sortKey])
            // Stays DEFAULT unless a category_sort row parses, and a later valid row replaces an
            // earlier one.
            var defaultSort = ChannelSortMode.DEFAULT
            val categorySorts = LinkedHashMap<String, ChannelSortMode>()
            val favorites = ArrayList<Pair<ViewPreferenceRow, FavoriteCategory>>()
            val hiddenChannels = LinkedHashMap<String, String>()
            val shownCategories = LinkedHashMap<String, String>()
            val hiddenCategories = LinkedHashMap<String, String>()
            for (row in viewPreferenceRows) {
                val key = row.key.trim()
                // Rows with unknown keys are dropped before any prefix checks.
                if (!ViewPreferenceKeys.isKnown(key)) continue
                if (key == "category_sort") {
                    parseSortMode(row.value)?.let { defaultSort = it }
                    continue
                }
                if (ViewPreferenceKeys.isCategorySortKey(key)) {
                    parseSortMode(row.value)?.let { categorySorts[key] = it }
                    continue
                }
                if (ViewPreferenceKeys.isVisibilityKey(key)) {
                    val value = row.value.trim()
                    if (ViewPreferenceKeys.isValidVisibilityValue(key, value)) {
                        when {
                            // A repeated key keeps its first insertion position in the map but
                            // takes the latest valid value.
                            key.startsWith("hidden_channel:") -> hiddenChannels[key] = value
                            key.startsWith("shown_category:") -> shownCategories[key] = value
                            else -> hiddenCategories[key] = value
                        }
                    }
                    continue
                }
                // Any other row must be favorite_category: followed by a valid ID, or it is
                // skipped.
                val categoryId = key.takeIf { it.startsWith("favorite_category:") }
                    ?.removePrefix("favorite_category:")
                    ?.takeIf { ViewPreferenceKeys.isValidCategoryId(it) }
                    ?: continue
                // A value that does not normalize drops the row.
                val value = normalizeFavoriteCategoryValue(row.value) ?: continue
                favorites.add(row to FavoriteCategory(categoryId, value))
            }
            // Position of each category in the stored favorites, used to order the remote rows.
            val existingOrder = HashMap<String, Int>(current.favoriteCategories.size)
            current.favoriteCategories.forEachIndexed { index, entry ->
                existingOrder.putIfAbsent(entry.categoryId, index)
            }
            // Sorts by value, then stored position, then row key, and distinctBy keeps the first
            // entry per category. For example, rows a and b with equal values, where a is stored
            // at index 2 and b is not stored, give a, b, because b sorts as Int.MAX_VALUE.
            val favoriteCategories = favorites
                .sortedWith(
                    compareBy<Pair<ViewPreferenceRow, FavoriteCategory>>(
                        { it.second.value },
                        { existingOrder[it.second.categoryId] ?: Int.MAX_VALUE },
                        { it.first.key }
                    )
                )
                .map { it.second }
                .distinctBy { it.categoryId }
            val updated = ChannelViewPreferences(
                defaultSort,
                categorySorts,
                favoriteCategories,
                hiddenChannels,
                shownCategories,
                hiddenCategories
            )
            // Only writes when the rebuilt preferences differ from those parsed from storage.
            if (updated != current) {
                prefs[sortKey] = serializeSettings(updated)
                changed = true
            }
        }
    }

    // True if any section wrote or removed a key.
    return changed
}
