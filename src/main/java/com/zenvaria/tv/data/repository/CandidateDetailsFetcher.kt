/*
 * Enriches a continue-watching candidate with TMDB details: fetch calls the movie or TV endpoint
 * according to the item type, then movieItem or showItem copies the item with a new title,
 * artwork, overview, duration and runtime. A failure other than cancellation returns the
 * candidate's item unchanged, and showItem may return null to drop the show.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbMovieDetails
import com.zenvaria.tv.data.api.TmdbTvDetails
import com.zenvaria.tv.data.model.MediaType
import kotlin.coroutines.cancellation.CancellationException

private class CandidateDetailsFetcher(
    private val candidate: ContinueWatchingCandidate,
    private val repo: TraktRepository,
) {
    /**
     * Any type other than MOVIE is treated as a show and goes to the TV endpoint.
     */
    suspend fun fetch(): ContinueWatchingItem? {
        return try {
            val item = candidate.item
            if (item.type == MediaType.MOVIE) {
                val details = repo.tmdbApi.getMovieDetails(
                    movieId = item.id,
                    apiKey = "",
                    language = repo.contentLanguage,
                )
                movieItem(item, details)
            } else {
                val details = repo.tmdbApi.getTvDetails(
                    tvId = item.id,
                    apiKey = "",
                    language = repo.contentLanguage,
                )
                showItem(item, details)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            candidate.item
        }
    }

    private fun movieItem(item: ContinueWatchingItem, details: TmdbMovieDetails): ContinueWatchingItem {
        // The title falls back from the TMDB title to the original title to the item's current
        // name, and the first non-blank one wins.
        val title = repo.normalizeProfileId(details.title).ifBlank {
            repo.normalizeProfileId(details.originalTitle)
        }.ifBlank { repo.normalizeProfileId(item.name) }
        // The backdrop uses the original image size and the poster uses w780.
        val backdrop = details.backdropPath?.let { "https://image.tmdb.org/t/p/original$it" }
        val poster = details.posterPath?.let { "https://image.tmdb.org/t/p/w780$it" }
        val overview = repo.normalizeProfileId(details.overview).ifBlank { item.overview }
        // runtimeMs never shrinks: 135 minutes gives 8,100,000 ms, which replaces a smaller stored
        // value, while a null or zero runtime contributes 0.
        return item.copy(
            name = title,
            background = backdrop,
            poster = poster,
            overview = overview,
            year = item.year,
            duration = details.runtime
                ?.let { runtime ->
                    val hours = runtime / 60
                    val minutes = runtime % 60
                    // A runtime of 135 becomes "2h 15m", and 45 becomes "45m".
                    if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
                }
                ?: item.duration,
            runtimeMs = maxOf(
                item.runtimeMs,
                details.runtime?.takeIf { it > 0 }?.times(60_000L) ?: 0L,
            ),
        )
    }

    private fun showItem(item: ContinueWatchingItem, details: TmdbTvDetails): ContinueWatchingItem? {
        val totalSeasons = item.totalSeasons
        // A stored season count more than one above TMDB's drops the show: 5 against 3 returns
        // null, while 4 against 3 is kept.
        if (totalSeasons != null && totalSeasons > details.numberOfSeasons + 1) return null
        val title = repo.normalizeProfileId(details.name).ifBlank {
            repo.normalizeProfileId(details.originalName)
        }.ifBlank { repo.normalizeProfileId(item.name) }
        val backdrop = details.backdropPath?.let { "https://image.tmdb.org/t/p/original$it" }
        val poster = details.posterPath?.let { "https://image.tmdb.org/t/p/w780$it" }
        val overview = repo.normalizeProfileId(details.overview).ifBlank { item.overview }
        // Only the first episodeRunTime entry is used, for example "42m"; an empty list keeps the
        // item's duration and runtimeMs.
        return item.copy(
            name = title,
            background = backdrop,
            poster = poster,
            overview = overview,
            year = item.year,
            duration = details.episodeRunTime.firstOrNull()?.let { "${it}m" } ?: item.duration,
            runtimeMs = maxOf(
                item.runtimeMs,
                details.episodeRunTime.firstOrNull()?.takeIf { it > 0 }?.times(60_000L) ?: 0L,
            ),
            season = item.season,
            episode = item.episode,
        )
    }
}
