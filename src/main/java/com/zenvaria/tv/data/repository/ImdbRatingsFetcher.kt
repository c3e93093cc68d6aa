/*
 * Resolves IMDb ratings for a list of ids, answering from a per-id cache where possible and
 * fetching the rest over HTTP. Ids are trimmed, kept only if they start with "tt" (any case) and
 * deduplicated. Uncached ids are sent in batches of up to 100 as repeated "id" query parameters.
 * Each parsed response is written into both the cache and the result, and ids the response left
 * out are cached as empty so later calls skip them.
 */
package com.zenvaria.tv.data.repository

import client.HttpDefaults
import java.util.concurrent.CancellationException
import network.executeForBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONArray

// ============================================================
// fetchImdbRatings
// ============================================================

private suspend fun MediaDetailsRepository.fetchImdbRatings(imdbIds: List<String>): Map<String, String> {
    // One timestamp marks every cache entry written during this call, across all batches.
    val now = System.currentTimeMillis()
    val result = mutableMapOf<String, String>()
    val missing = imdbIds
        .map { it.trim() }
        .filter { it.startsWith("tt", ignoreCase = true) }
        .distinct()

    if (missing.isEmpty()) return emptyMap()

    val needFetch = missing.filter { imdbId ->
        val cached = getCachedValue(imdbRatingsByIdCache, imdbId)
        // An empty cached string records that an earlier fetch found no rating, so the id is not
        // fetched again and adds nothing to the result.
        if (cached == null) true else {
            if (cached.isNotEmpty()) result[imdbId] = cached
            false
        }
    }

    if (needFetch.isEmpty()) return result

    // Fetch in chunks of 100 ids.
    needFetch.chunked(100).forEach { batch ->
        val url = "https://api.agregarr.org/api/ratings".toHttpUrl().newBuilder().apply {
            batch.forEach { addQueryParameter("id", it) }
        }.build()
        var userAgent = HttpDefaults.userAgent
        if (userAgent.isBlank()) {
            userAgent = "Mozilla/5.0 (Android TV; PrimeHub)"
        }
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("User-Agent", userAgent)
            .build()
        val outcome = runCatching {
            val body = executeForBody(httpClient, request) ?: return@runCatching null
            val array = JSONArray(body)
            buildMap {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val imdbId = item.optString("imdbId").trim()
                    // Entries with a blank id or a null rating are skipped; for example, a
                    // "rating": null entry leaves that id to be cached as empty below.
                    if (imdbId.isBlank() || item.isNull("rating")) continue
                    val rating = normalizeRating(item.optDouble("rating", 0.0).toString())
                    if (rating != null && rating.isNotBlank()) {
                        put(imdbId, rating)
                    }
                }
            }
        }
        val error = outcome.exceptionOrNull()
        // runCatching also catches coroutine cancellation, so it is rethrown here; any other error
        // or a null body drops only this batch.
        if (error is CancellationException) throw error
        val fetched = outcome.getOrNull()
        fetched?.forEach { (imdbId, rating) ->
            imdbRatingsByIdCache.put(imdbId, CacheEntry(value = rating, fetchedAt = now))
            result[imdbId] = rating
        }
        // Empty entries are cached only after a parsed response, so a failed request leaves its
        // ids uncached and they are requested again next call.
        if (fetched != null) {
            batch.forEach { imdbId ->
                if (imdbId !in fetched.keys && getCachedValue(imdbRatingsByIdCache, imdbId) == null) {
                    imdbRatingsByIdCache.put(imdbId, CacheEntry(value = "", fetchedAt = now))
                }
            }
        }
    }

    return result
}
