/*
 * Turns one watched show into a next-up continue-watching candidate. Calls share a semaphore, so
 * only as many progress requests run at once as it has permits. The authHolder array is passed to
 * ContinueWatchingFetcher.requestWithAuthRetry with each request. The progress counts become a
 * capped percentage and episode totals on a CatalogItem.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktWatchedShow
import com.zenvaria.tv.data.model.MediaType
import app.core.AppLogger
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Fetch the next-unwatched episode for one show. Returns null when the
 * show lacks one of its ids, is fully caught up, was already processed,
 * or the progress request fails.
 */
internal suspend fun syncShowProgress(
    watched: TraktWatchedShow,
    includeSpecials: Boolean,
    semaphore: Semaphore,
    processedKeys: Set<String>,
    traktRepository: TraktRepository,
    authHolder: Array<String?>,
): ContinueWatchingCandidate? = semaphore.withPermit {
    val traktShowId = watched.show.ids.trakt ?: return@withPermit null
    val showTmdbId = watched.show.ids.tmdb ?: return@withPermit null
    val progress = try {
        // Any exception from the request is logged by class name only and turns into a null result
        // rather than propagating.
        ContinueWatchingFetcher.requestWithAuthRetry(authHolder, traktRepository, "show progress") {
            traktRepository.getShowProgressForTraktId(traktShowId, includeSpecials = includeSpecials)
        }
    } catch (e: Exception) {
        AppLogger.log("Trakt", "cw_show_progress_failed error=".plus(e.javaClass.simpleName), "warning")
        return@withPermit null
    }
    val next = progress.nextEpisode ?: return@withPermit null
    // Even with a next episode present, a show with no aired episodes or with every aired episode
    // completed is skipped.
    if (progress.aired <= 0 || progress.completed >= progress.aired) return@withPermit null
    if (!includeSpecials && next.season == 0) return@withPermit null
    val episodeKey = "${MediaType.TV}:${showTmdbId}:${next.season}:${next.number}"
    val showKey = "${MediaType.TV}:${showTmdbId}"
    // A match on either the exact episode key or the whole-show key skips the show.
    if (episodeKey in processedKeys || showKey in processedKeys) return@withPermit null
    // The percentage is truncated and capped at 99. For example, 9 of 10 gives 90, and 2 of 3
    // gives 66.
    val progressPercent = ((progress.completed.toFloat() / progress.aired.toFloat()) * 100f)
        .toInt()
        .coerceIn(0, 99)
    ContinueWatchingCandidate(
        item = CatalogItem(
            id = showTmdbId,
            title = watched.show.title,
            mediaType = MediaType.TV,
            progress = progressPercent,
            resumePositionMs = 0L,
            runtimeMs = 0L,
            seasonNumber = next.season,
            episodeNumber = next.number,
            episodeName = next.title,
            releaseDate = watched.show.year?.toString().orEmpty(),
            isNextUp = true,
            totalEpisodes = progress.aired.coerceAtLeast(0),
            watchedEpisodes = progress.completed.coerceIn(0, progress.aired.coerceAtLeast(0)),
        ),
        lastActivityAt = progress.lastActivityAt ?: watched.lastWatchedAt ?: watched.lastUpdatedAt ?: "",
    )
}
