package com.zenvaria.tv.data.api

import java.util.concurrent.CancellationException

/**
 * Fetches the result's URL and parses the sources from the response body.
 * Cancellation is rethrown; any other failure or an unsuccessful response yields an empty result.
 */
internal suspend fun InAppYouTubeExtractor.fetchNewMethodSources(result: StreamUrlResult) = try {
    val response = executeRequest(result.url, "GET", defaultHeaders())
    if (response.isSuccessful) {
        parseSources(response.body, result.url)
    } else {
        // A non-success status gives the same empty map as a thrown error.
        emptyMap()
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    emptyMap()
}
