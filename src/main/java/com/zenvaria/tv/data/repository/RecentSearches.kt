/*
 * Turns a stored JSON array into recent searches, dropping malformed, too-short or expired
 * entries, collapsing case-insensitive duplicates and keeping at most eight.
 */
package com.zenvaria.tv.data.repository

import org.json.JSONArray

object RecentSearches {
    const val RECENT_SEARCH_LIMIT = 8
    const val RECENT_SEARCH_MIN_LENGTH = 2
    /**
     * Seven days in milliseconds.
     */
    const val RECENT_SEARCH_TTL_MS = 7L * 24 * 60 * 60 * 1000

    fun parseRecentSearches(nowMs: Long, json: String?): List<RecentSearch> {
        if (json.isNullOrBlank()) return emptyList()
        return try {
            val arr = JSONArray(json)
            val parsed = mutableListOf<RecentSearch>()
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i) ?: continue
                val query = obj.optString("q").trim()
                if (query.length < RECENT_SEARCH_MIN_LENGTH) continue
                val searchedAtMs = obj.optLong("t", 0L)
                val ageMs = nowMs - searchedAtMs
                // Drops expired entries and future timestamps, whose age is negative; a missing
                // "t" reads as 0, so it is dropped unless nowMs is below the TTL.
                if (ageMs !in 0L until RECENT_SEARCH_TTL_MS) continue
                parsed += RecentSearch(query, searchedAtMs)
            }
            // Keep the first entry of each case-insensitive query.
            parsed
                .groupBy { it.query.trim().lowercase() }
                .map { (_, duplicates) -> duplicates.first() }
                .take(RECENT_SEARCH_LIMIT)
        } catch (e: Throwable) {
            // Any parse failure returns an empty list, never partial results.
            emptyList()
        }
    }
}
