/*
 * Builds a JSON GET request for the series meta document of the given id and awaits it on the
 * owner's OkHttp client. It turns the videos array into a map from (season, episode) to rating
 * text. Cancellation is rethrown so the coroutine can stop, and any other error or missing field
 * yields an empty map.
 */
package com.zenvaria.tv.data.repository

import okhttp3.Request
import java.util.concurrent.CancellationException
import app.dns.HttpClients
import org.json.JSONObject
import app.util3.AppUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the episode ratings of a series from Cinemeta, keyed by season and episode.
 */
class SeriesRatingsFetcher(
    private val owner: MediaDetailsRepository,
    private val imdbId: String,
) : suspend (CoroutineScope) -> Map<Pair<Int, Int>, String> {
    override suspend fun invoke(scope: CoroutineScope): Map<Pair<Int, Int>, String> {
        val requestBuilder = okhttp3.Request.Builder()
        requestBuilder.url("https://v3-cinemeta.strem.io/meta/series/$imdbId.json")
        requestBuilder.header("Accept", "application/json")
        val userAgent = HttpClients.userAgent
        // A blank shared user agent falls back to a fixed browser-like string.
        requestBuilder.header("User-Agent", if (userAgent.isBlank()) "Mozilla/5.0 (Android TV; SampleApp)" else userAgent)
        val call = requestBuilder.build()
        return try {
            val body = AppUtils.awaitNetworkCall(owner.okHttpClient, call) as String?
            val videos = body?.let { json -> JSONObject(json).optJSONObject("meta") }
                ?.optJSONArray("videos") ?: return emptyMap()
            val parsed = buildMap<Pair<Int, Int>, String> {
                for (index in 0 until videos.length()) {
                    val video = videos.optJSONObject(index) ?: continue
                    val season = video.optInt("season", -1)
                    // A missing or non-positive episode falls back to the number field, e.g.
                    // episode 0 with number 3 is keyed as episode 3.
                    val episode = video.optInt("episode", -1).takeIf { it > 0 } ?: video.optInt("number", -1)
                    val rating = CreditsDefaults.parseRating(video.optString("rating")).orEmpty()
                    // Season 0 is accepted. Entries without a positive episode or a non-blank
                    // parsed rating are skipped, and a later duplicate key overwrites the earlier
                    // one.
                    if (season >= 0 && episode > 0 && rating.isNotBlank()) {
                        put(Pair(season, episode), rating)
                    }
                }
            }
            parsed
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            emptyMap()
        }
    }
}
