/*
 * Fetches a YouTube player response for one video using one fixed client and API key, and pairs
 * the result with that client so callers know which client produced it. An ordinary exception
 * yields null rather than propagating.
 */
package com.zenvaria.tv.data.api

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LegacySourceFetchCoroutine(
    private val client: YouTubeClient,
    private val extractor: InAppYouTubeExtractor,
    private val apiKey: String,
    private val videoId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<YouTubeClient, YouTubeExtractionResult?>? {
        return try {
            client to extractor.fetchPlayerResponse(
                apiKey = apiKey,
                videoId = videoId,
                client = client,
                refreshedTokenOrNull = null
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of becoming a null
            // result.
            throw cancellation
        } catch (error: Exception) {
            // A failing client is skipped; its source is left out
            error.message?.take(120)
            null
        }
    }
}
