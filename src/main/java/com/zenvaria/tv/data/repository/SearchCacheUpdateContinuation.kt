/*
 * Updates the recent-search list inside a preferences edit by parsing the stored JSON, adding the
 * new query, and writing the list back as objects with q and t fields.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import org.json.JSONArray
import org.json.JSONObject
import com.zenvaria.tv.data.repository.RecentSearches.parseRecentSearches

/** One-shot read-modify-write of the bounded search history. */
internal suspend fun MutablePreferences.searchCacheUpdateContinuation(
    key: Preferences.Key<String>,
    query: String,
    nowMs: Long,
): List<RecentSearch> {
    var searches = parseRecentSearches(nowMs, get(key))
    // For example, "  Dune   Part " becomes "Dune Part".
    val cleaned = query.trim().replace(Regex("\\s+"), " ")
    // Shorter queries are not added, but the parsed list is still written back.
    if (cleaned.length >= 2) {
        val folded = cleaned.lowercase()
        // The new query goes first and replaces any entry that differs only by case or padding,
        // and the list is capped at eight.
        searches = (listOf(RecentSearch(query = cleaned, atMs = nowMs)) +
            searches.filterNot { it.query.trim().lowercase() == folded })
            .take(8)
    }
    set(
        key,
        JSONArray().also { arr ->
            searches.forEach { entry ->
                arr.put(JSONObject().put("q", entry.query).put("t", entry.atMs))
            }
        }.toString(),
    )
    return searches
}
