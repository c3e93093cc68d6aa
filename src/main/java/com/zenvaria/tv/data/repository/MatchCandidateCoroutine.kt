/*
 * Looks up one unresolved title through multi-search and turns the best hit into a media type and
 * id pair, caching it. A shared semaphore limits how many lookups run at once.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Semaphore

private suspend fun CatalogRepository2.matchCandidate(semaphore: Semaphore, candidate: UnresolvedTitle, strict: Boolean): Pair<MediaType, Int>? {
    semaphore.acquire()
    try {
        val result = try {
            // Only the first results page is searched. Only hits whose mediaType maps to the
            // candidate's type are kept.
            val typed = tmdbApi.searchMulti(apiKey, candidate.title, contentLanguage, 1).results
                .filter { item ->
                    (when (item.mediaType) {
                        "movie" -> MediaType.MOVIE
                        "tv" -> MediaType.TV
                        else -> null
                    }) == candidate.type
                }
            // The year comes from the first four characters of releaseDate, or of firstAirDate. If
            // the candidate has no year, the first hit wins. If no year matches, the first typed
            // hit is used anyway.
            val matched = typed.firstOrNull { item ->
                val year = (item.releaseDate ?: item.firstAirDate)?.take(4)?.toIntOrNull()
                candidate.year == null || year == candidate.year
            } ?: typed.firstOrNull()
            matched?.let { item -> Pair(candidate.type, item.id).also { cached -> cacheMatch(cached, candidate.title, candidate.year) } }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Other failures propagate in strict mode and become null otherwise.
            if (strict) throw t
            null
        }
        return result
    } finally {
        // The permit is released on success, failure and cancellation alike.
        semaphore.release()
    }
}
