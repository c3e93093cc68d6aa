/*
 * Converts IPTV view preferences to and from a JSON string, and edits the channel maps inside
 * them. Parsing is lenient: each section is read on its own, entries that fail the
 * IptvViewPreferenceKeys checks are dropped, and any exception yields empty preferences.
 * Serializing writes map keys in sorted order, so equal preferences give identical text. DEFAULT
 * sort modes and empty channel maps are left out on write, and read back as DEFAULT or empty maps.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONArray
import org.json.JSONObject

/**
 * A missing "category_sort" gives "" from optString, which parses to null and falls back to
 * DEFAULT.
 */
fun parseSettings(raw: String?): IptvViewPreferences {
    if (raw.isNullOrBlank()) return IptvViewPreferences.empty
    return runCatching {
        val json = JSONObject(raw)
        IptvViewPreferences(
            categorySort = parseCategorySort(json.optString("category_sort")) ?: SortMode.DEFAULT,
            channelSorts = buildMap {
                json.optJSONObject("channel_sorts")?.let { sortsJson ->
                    for (key in sortsJson.keys()) {
                        val cleanKey = key.trim()
                        // DEFAULT is never written and unknown strings parse to null, so such
                        // entries are skipped and channelSorts only ever holds AZ or ZA.
                        val sort = parseCategorySort(sortsJson.optString(key)) ?: continue
                        if (IptvViewPreferenceKeys.isValidPreferenceKey(cleanKey) &&
                            IptvViewPreferenceKeys.isChannelSortKey(cleanKey)
                        ) {
                            put(cleanKey, sort)
                        }
                    }
                }
            },
            favoriteCategories = buildList {
                // Duplicate ids keep the first occurrence; entries that are not objects, or whose
                // names are blank after normalizing, are dropped.
                val favoritesJson = json.optJSONArray("favorite_categories") ?: JSONArray()
                for (index in 0 until favoritesJson.length()) {
                    val favoriteJson = favoritesJson.optJSONObject(index) ?: continue
                    val id = favoriteJson.optString("id").trim()
                    val name = normalizeFavoriteName(favoriteJson.optString("name")) ?: continue
                    if (IptvViewPreferenceKeys.isCategoryId(id) && none { it.id == id }) {
                        add(IptvFavoriteCategory(id = id, name = name))
                    }
                }
            },
            hiddenChannels = parseChannelMap("hidden_channels", json),
            shownCategories = parseChannelMap("shown_categories", json),
            shownChannels = parseChannelMap("shown_channels", json)
        )
    }.getOrDefault(IptvViewPreferences.empty)
}

fun serializeSettings(settings: IptvViewPreferences): String {
    val json = JSONObject()
    // DEFAULT formats to null, so the key is omitted and parseSettings reads it back as DEFAULT.
    formatCategorySort(settings.categorySort)?.let { json.put("category_sort", it) }
    json.put(
        "channel_sorts",
        JSONObject().apply {
            // Sorting the keys keeps the output stable between saves.
            for ((key, preference) in settings.channelSorts.toSortedMap()) {
                formatCategorySort(preference)?.let { valueJson -> put(key, valueJson) }
            }
        }
    )
    json.put("favorite_categories", JSONArray().apply {
        settings.favoriteCategories.forEach { favorite ->
            put(JSONObject().put("id", favorite.id).put("name", favorite.name))
        }
    })
    // Empty maps are skipped; parseChannelMap returns an empty map for a missing key, so they
    // round-trip unchanged.
    listOf(
        "hidden_channels" to settings.hiddenChannels,
        "shown_categories" to settings.shownCategories,
        "shown_channels" to settings.shownChannels
    ).forEach { (key, values) ->
        if (values.isNotEmpty()) {
            json.put(key, JSONObject().apply {
                values.toSortedMap().forEach { (entryKey, entryValue) -> put(entryKey, entryValue) }
            })
        }
    }
    return json.toString()
}

/**
 * Line breaks become spaces, then the name is cut to 180 characters and trimmed again, since the
 * cut can leave trailing spaces. For example, "  Sports\r\nHD " becomes "Sports HD", and an
 * all-whitespace name becomes null.
 */
fun normalizeFavoriteName(name: String): String? =
    name
        .replace(Regex("[\\r\\n]+"), " ")
        .trim()
        .take(180)
        .trim()
        .takeUnless(String::isBlank)

/** Per-profile preferences key; a blank profile id falls back to the default profile. */
fun preferencesStore(profileId: String) =
    androidx.datastore.preferences.core.stringPreferencesKey("profile_${profileId.trim().ifBlank { "default" }}_iptv_view_preferences_v1")

fun parseChannelMap(key: String, json: JSONObject): Map<String, String> {
    val objectValue = json.optJSONObject(key) ?: return emptyMap()
    return buildMap {
        for (entryKey in objectValue.keys()) {
            // Keys and values are trimmed before the checks, so two raw keys that trim to the same
            // text collapse into one, and the later one wins.
            val cleanKey = entryKey.trim()
            val cleanValue = objectValue.optString(entryKey).trim()
            if (IptvViewPreferenceKeys.isValidPreferenceKey(cleanKey) &&
                IptvViewPreferenceKeys.isHiddenOrShownKey(cleanKey) &&
                IptvViewPreferenceKeys.isValidListedEntry(cleanKey, cleanValue)
            ) {
                put(cleanKey, cleanValue)
            }
        }
    }
}

private fun parseCategorySort(value: String?): SortMode? = when (value?.trim()) {
    "az" -> SortMode.AZ
    "za" -> SortMode.ZA
    else -> null
}

fun formatCategorySort(value: SortMode): String? = when (value) {
    SortMode.AZ -> "az"
    SortMode.ZA -> "za"
    SortMode.DEFAULT -> null
}

/**
 * Returns the updated map, or null when nothing changes. With shown=true, a valid entry is added
 * only if the key is absent. With shown=false, a present key is removed. An invalid value, or a
 * key that is already present, returns null.
 */
fun updateChannelEntry(
    values: Map<String, String>,
    key: String?,
    value: String?,
    shown: Boolean
): Map<String, String>? {
    if (key == null) return null
    if (shown && value != null && IptvViewPreferenceKeys.isValidListedEntry(key, value)) {
        return if (values.containsKey(key)) null else values + (key to value)
    }
    if (!shown && values.containsKey(key)) return values - key
    return null
}

/**
 * Values are split at the last '|' into channel and list, and the input keys are ignored. For
 * example, "News|HD|uk" gives list "uk" and channel "News|HD". A value without '|' yields two
 * empty parts and is dropped.
 */
fun groupPipeValues(values: Map<String, String>): Map<String, Set<String>> =
    values.values.mapNotNull { raw ->
        val list = raw.substringAfterLast('|', "").trim()
        val channel = raw.substringBeforeLast('|', "").trim()
        if (list.isEmpty() || channel.isEmpty()) null else list to channel
    }.groupBy({ it.first }, { it.second }).mapValues { (_, channels) -> channels.toMutableSet() }
