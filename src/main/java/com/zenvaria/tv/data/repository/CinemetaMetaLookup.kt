/*
 * Queries the Cinemeta meta endpoint for an IMDb ID through the repository's HTTP client with
 * retry, then maps the returned head or status code to a RatingState.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import app.dns.HttpClients
import java.util.concurrent.CancellationException
import network.awaitNetworkCallWithRetry
import okhttp3.Request

class CinemetaMetaLookup(
    private val mediaType: MediaType,
    private val imdbId: String,
    private val repository: MediaDetailsRepository,
) {
    // Reads the head of the Cinemeta meta document; cancellation propagates, other failures give an empty state.
    suspend operator fun invoke(): RatingState {
        // Only TV maps to "series"; every other media type is queried as "movie".
        val cinemetaType = if (mediaType == MediaType.TV) "series" else "movie"
        val request = Request.Builder()
            .url("https://v3-cinemeta.strem.io/meta/$cinemetaType/$imdbId.json")
            .header("Accept", "application/json")
            .header("User-Agent", HttpClients.userAgent.ifBlank { "Mozilla/5.0 (Android TV; PrimeHub)" })
            .build()

        return runCatching {
            val result = repository.okHttpClient.awaitNetworkCallWithRetry(request, repository.cinemetaRatingHeadBytes)
            val head = result.head
            when {
                // The flag is true only when the head, after leading whitespace, starts with "{"
                // and contains "meta" in quotes.
                head != null -> RatingState(
                    Mapping.extractImdbRating(head),
                    head.trimStart().startsWith("{") && head.contains("\"meta\"")
                )
                // Without a head, a 404 still sets the flag; any other code gives false.
                result.code == 404 -> RatingState(null, true)
                else -> RatingState(null, false)
            }
        }.onFailure { if (it is CancellationException) throw it }
            .getOrElse { RatingState(null, false) }
    }
}
