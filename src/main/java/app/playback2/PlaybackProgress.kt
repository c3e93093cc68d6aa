package app.playback2

import android.content.Context
import android.os.Bundle
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The title the player route plays, as the player view model keeps it for its progress reports
 * (tmdbId, mediaType, season, episode, the shown title, poster and backdrop).
 */
data class PlaybackProgressTarget(
    val mediaType: MediaType,
    val tmdbId: Int,
    val season: Int?,
    val episode: Int?,
    val title: String,
    val posterPath: String?,
    val backdropPath: String?,
)

/**
 * The target of the player route's arguments (MainNavHost.PLAYER_ROUTE): "tv" or "series" is a
 * show, anything else a movie; the title is the localized one, else the original one. Null when
 * the route names no TMDB id.
 */
fun playbackProgressTarget(arguments: Bundle?): PlaybackProgressTarget? {
    val tmdbId = arguments?.getString("mediaId")?.toIntOrNull()?.takeIf { it > 0 } ?: return null
    val type = arguments.getString("mediaType").orEmpty()
    val isShow = type.equals("tv", ignoreCase = true) || type.equals("series", ignoreCase = true)
    return PlaybackProgressTarget(
        mediaType = if (isShow) MediaType.TV else MediaType.MOVIE,
        tmdbId = tmdbId,
        season = arguments.getString("seasonNumber")?.toIntOrNull(),
        episode = arguments.getString("episodeNumber")?.toIntOrNull(),
        title = arguments.getString("localizedTitle")?.takeIf { it.isNotBlank() }
            ?: arguments.getString("originalTitle").orEmpty(),
        posterPath = null,
        backdropPath = arguments.getString("backdropUrl")?.takeIf { it.isNotBlank() },
    )
}

/**
 * Saves the player's position for continue watching, by the player view model's reportProgress
 * rule: an ended player (state 4) counts as 100%, otherwise position over duration; below 90% the
 * position and duration are saved in whole seconds (1_999 ms is 1 s) with their fraction; from
 * 90% on the title counts as watched and its entry leaves the list. (The view model then also
 * queues a show's next episode; that lookup is not in the build.)
 */
suspend fun ContinueWatchingRepository.savePlaybackProgress(
    target: PlaybackProgressTarget,
    positionMs: Long,
    durationMs: Long,
    playbackState: Int,
) {
    val clampedDurationMs = durationMs.coerceAtLeast(0L)
    val percent = if (playbackState == 4) 100 else clampedDurationMs.takeIf { it > 0L }
        ?.let { ((positionMs.coerceAtLeast(0L).toDouble() / it) * 100.0).toInt().coerceIn(0, 100) }
        ?: 0
    if (percent < 90) {
        saveWatchProgress(
            mediaType = target.mediaType,
            mediaId = target.tmdbId,
            title = target.title,
            posterPath = target.posterPath,
            backdropPath = target.backdropPath,
            seasonNumber = target.season,
            episodeNumber = target.episode,
            episodeTitle = null,
            progress = percent / 100f,
            durationMs = clampedDurationMs / 1_000L,
            positionMs = positionMs.coerceAtLeast(0L) / 1_000L,
        )
        return
    }
    markWatched(target.tmdbId, target.season, target.episode, target.mediaType)
}

/**
 * Where the player starts, as the player view model's resolveResumeSeed picks it from the local
 * record: a positive requested start wins; otherwise the saved progress of this title (and
 * episode), by resolveResumePositionMs: a stored position above one day counts as milliseconds,
 * a positive position wins, else the saved fraction of the duration; 0 when nothing is saved.
 * (The list service's remote record and the runtime lookup for a bare fraction are not in the
 * build.)
 */
suspend fun ContinueWatchingRepository.resolveResumePositionMs(
    target: PlaybackProgressTarget,
    requestedStartMs: Long?,
): Long {
    if (requestedStartMs != null && requestedStartMs > 0L) return requestedStartMs
    val progress = findProgressForMedia(target.mediaType, target.tmdbId, target.season, target.episode) ?: return 0L
    var positionSeconds = progress.positionSeconds
    if (positionSeconds > 86_400L) positionSeconds /= 1_000L
    if (positionSeconds > 0L) return positionSeconds * 1_000L
    var durationSeconds = progress.durationSeconds
    if (durationSeconds > 86_400L) durationSeconds /= 1_000L
    if (durationSeconds > 0L && progress.progress > 0f) {
        return (progress.progress * durationSeconds).toLong().coerceAtLeast(0L) * 1_000L
    }
    return 0L
}

/** The app graph's continue-watching list, for the player route (a composable, not a Hilt screen). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PlaybackProgressEntryPoint {
    fun continueWatchingRepository(): ContinueWatchingRepository
}

/** The app graph's [ContinueWatchingRepository]; null in a host whose application has no Hilt graph. */
fun playbackProgressRepository(context: Context): ContinueWatchingRepository? {
    val application = context.applicationContext
    if (application !is GeneratedComponentManagerHolder) return null
    return EntryPointAccessors.fromApplication(application, PlaybackProgressEntryPoint::class.java)
        .continueWatchingRepository()
}
