package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

/**
 * One entry of the Continue Watching row: a movie, or a show with the episode to resume or watch next.
 *
 * ContinueWatchingRepository stores these per profile; TraktRepository's candidate fetch
 * (CandidateDetailsFetcher) fills in details with copy(), ChainedComparator sorts them by updatedAt
 * and title, and KickoffAtMsReference reads kickoffAtMs.
 *
 * Fields are those the readers agree on. Where readers name one value differently, the majority name
 * is kept: id (SeasonFetchCoroutine, CandidateDetailsFetcher; PlaybackItemLoader's tmdbId was mended),
 * poster (two readers). title (ChainedComparator, and ContinueWatchingRepository.addNextUp takes the
 * show's title) against CandidateDetailsFetcher's name, backdrop against its background, and overview
 * against ContinueWatchingMerge's plot/synopsis are ties broken by MediaItem's names: guess.
 * ContinueWatchingMerge's other fields (quality, tagline, contentRating, release, genre, logo, score,
 * popularity) are read by that one file only and are left out; type is a MediaType as
 * CandidateDetailsFetcher compares it (ContinueWatchingMerge reads it as a String).
 * Defaults (empty text, null, 0) are the plainest: guess.
 */
data class ContinueWatchingItem(
    val id: Int,
    val title: String,
    val type: MediaType,
    val poster: String? = null,
    val backdrop: String? = null,
    val overview: String = "",
    val year: String = "",
    /** Display runtime such as "2h 15m" or "45m". */
    val duration: String? = null,
    val runtimeMs: Long = 0L,
    val totalSeasons: Int? = null,
    val season: Int? = null,
    val episode: Int? = null,
    /** Last time the entry changed, epoch milliseconds. */
    val updatedAt: Long = 0L,
    /** Start time of a live event, epoch milliseconds; 0 when none (guess). */
    val kickoffAtMs: Long = 0L,
    /** How far it is watched, whole percent (app/home/HomeWatchProgress.kt: watchProgressPercent); the card's MediaItem.watchProgress. */
    val watchProgress: Int = 0,
)

/**
 * Whether a continue-watching entry still lacks what its card shows (a poster, an overview) and so
 * waits on the movie database's details: the entries HomeViewModel.scheduleContinueWatchingEnrichment
 * fills in (app/home ContinueWatchingNeedsEnrichment, ContinueWatchingEnrichmentCheck pass it as a
 * predicate).
 */
fun continueWatchingNeedsEnrichment(item: ContinueWatchingItem): Boolean =
    item.poster == null || item.overview.isBlank()
