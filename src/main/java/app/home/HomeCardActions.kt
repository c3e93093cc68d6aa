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
 * The episode [step] episodes after [season]/[episode] of show [showId] (season, episode), moving
 * into the following seasons when one ends, from TMDB's episode counts by season; null when the
 * show has no later episode. Guess: markWatchedAction passes 1, the next episode.
 */
suspend fun MediaDetailsRepository.getNextEpisode(showId: Int, season: Int, episode: Int, step: Int): Pair<Int, Int>? {
    val counts = getSeasonEpisodeCounts(showId)
    var s = season
    var e = episode + step
    while (true) {
        val count = counts[s] ?: return null
        if (e <= count) return s to e
        e -= count
        s++
    }
}

/** The launcher's channels (Watch Next rows) published again: [LauncherRepository.refresh]. */
fun LauncherRepository.refreshChannels() = refresh()

/** The user sync after a change, markWatchedAction's last step: [syncAll]. */
suspend fun UserSyncManager.sync(force: Boolean): SyncResult = syncAll(force)

/** [NextEpisode.seasonNumber] under the name markWatchedAction reads. */
val NextEpisode.season: Int get() = seasonNumber

/** [NextEpisode.episodeNumber] under the name markWatchedAction reads. */
val NextEpisode.episode: Int get() = episodeNumber
