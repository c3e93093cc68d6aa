package app.home

import app.sync2.SyncResult
import app.sync2.UserSyncManager
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.NextEpisode
import com.zenvaria.tv.data.repository.LauncherRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.WatchlistRepository

/*
 * What the card menu's actions (LaunchAction's kinds 1 and 2: markWatchedAction, WatchlistToggle)
 * call and the tree lacked under those names, written from their calls.
 */

/**
 * WatchlistToggle's first step: whether the title is already on the profile's list (true: the
 * later steps remove it, false: they add it), as its comment says; the add or remove follows.
 */
suspend fun WatchlistRepository.toggleWatchlist(id: Int, mediaType: MediaType): Boolean = isInWatchlist(id, mediaType)

/** markWatchedAction's movie unmark: the movie leaves Trakt's watched history. */
suspend fun TraktRepository.unmarkMovieWatched(tmdbId: Int): Boolean = markMovieUnwatched(tmdbId)

/** markWatchedAction's queueing of the next episode: [TraktRepository.saveWatchProgress]. */
suspend fun TraktRepository.saveProgress(
    mediaType: MediaType,
    tmdbId: Int,
    title: String,
    posterUrl: String?,
    backdropUrl: String?,
    season: Int?,
    episode: Int?,
    episodeTitle: String?,
    progress: Int,
    positionMs: Long,
    durationMs: Long,
    imdbId: String = "",
): Boolean = saveWatchProgress(mediaType, tmdbId, title, posterUrl, backdropUrl, season, episode, episodeTitle, progress, positionMs, durationMs, imdbId)

/**
 * The episode after [season]/[episode] ([step] episodes on) of show [showId] (season, episode):
 * the same season while it has that many episodes, else the first episode of the next season
 * that has any (TMDB's episode counts by season); null after the last episode. The details
 * screen's DetailsViewModel.findNextEpisode asks the same.
 */
suspend fun MediaDetailsRepository.getNextEpisode(showId: Int, season: Int, episode: Int, step: Int): Pair<Int, Int>? {
    val counts = getSeasonEpisodeCounts(showId)
    val next = episode + step
    if (next <= (counts[season] ?: 0)) return season to next
    val nextSeason = counts.keys.filter { it > season && (counts[it] ?: 0) > 0 }.minOrNull() ?: return null
    return nextSeason to 1
}

/** The launcher's channels (Watch Next rows) published again: [LauncherRepository.refresh]. */
fun LauncherRepository.refreshChannels() = refresh()

/** The user sync after a change, markWatchedAction's last step: [syncAll]. */
suspend fun UserSyncManager.sync(force: Boolean): SyncResult = syncAll(force)

/** [NextEpisode.seasonNumber] under the name markWatchedAction reads. */
val NextEpisode.season: Int get() = seasonNumber

/** [NextEpisode.episodeNumber] under the name markWatchedAction reads. */
val NextEpisode.episode: Int get() = episodeNumber
