package app.details

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/*
 * The details screen's resume point: where the play button starts the title, read from
 * the watch progress the player route saves (ContinueWatchingRepository, the profile's "progress"
 * record), and the state snapshot (StateMatchCheck) that lets a late result drop itself.
 */

/**
 * One of the view model's loads as StateMatchCheck and ResumeLifecycleObserver read it: its
 * [generation] (moved on per load, so a snapshot taken before tells whether a newer load started)
 * and the [timestamp] of its start (elapsed realtime). Guess, from StateMatchCheck's use (the tv
 * one counts only for episode watches): [DetailsViewModel.movieLoadState] is the title's details
 * load, [DetailsViewModel.tvLoadState] the load of a show's season episodes.
 */
class DetailsLoadState {
    @JvmField
    var generation: Long = 0L

    @JvmField
    var timestamp: Long = 0L

    /** A new load starts: the generation moves on. */
    fun begin() {
        generation++
        timestamp = SystemClock.elapsedRealtime()
    }
}

/**
 * The saved resume point of a title, as ProgressSyncer asks it (a saved target wins over the next
 * unwatched episode): the profile's most recent watch progress of the movie, or of one of the
 * show's episodes, that is still in progress (ContinueWatchingRepository.findFirstPlayableItem).
 * Its position is ProgressTextUtils.resumePositionSeconds's (stored values above one day are
 * milliseconds; a bare fraction of the duration; a start too close to the beginning counts as none).
 * The label is the play button's: an episode "Continuar T2E3 em 2:05" (or "Começar T2E3" without a
 * position), as DetailsScreenContent words it; a movie "Continuar de 2:05" (guess: the launcher's
 * movie wording, WatchNextPublisher). Null when nothing is saved, or a movie has no position.
 */
suspend fun DetailsViewModel.resolveEpisodeResume(tmdbId: Int, mediaType: MediaType): ResumeInfo? {
    val saved = continueWatchingRepository.findFirstPlayableItem(tmdbId, mediaType) ?: return null
    val seconds = ProgressTextUtils.resumePositionSeconds(saved.progress, saved.positionSeconds, saved.durationSeconds, true, true) ?: 0L
    if (mediaType == MediaType.TV) {
        val season = saved.seasonNumber ?: return null
        val episode = saved.episodeNumber ?: return null
        val code = "T${season}E$episode"
        val label = if (seconds > 0L) "Continuar $code em ${ProgressTextUtils.formatDuration(seconds)}" else "Começar $code"
        return ResumeInfo(season, episode, label, seconds * 1000L)
    }
    if (seconds <= 0L) return null
    return ResumeInfo(null, null, "Continuar de ${ProgressTextUtils.formatDuration(seconds)}", seconds * 1000L)
}

/**
 * Reads the title's saved resume point ([resolveEpisodeResume]) into [DetailsUiState.resumeSeason],
 * resumeEpisode, resumeLabel and resumePositionMs, dropped when the snapshot taken before no longer
 * matches. A show opened without an episode then has its sources searched for the resume episode
 * (EpisodeLoader2's order: the route's episode, else the resume point), unless they are already.
 */
suspend fun DetailsViewModel.loadResumePoint(type: MediaType, tmdbId: Int, imdbId: String, season: Int?, episode: Int?, generation: Long) {
    val snapshot = snapshotState(false)
    val resume = try {
        resolveEpisodeResume(tmdbId, type)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    if (!snapshot()) return
    val state = _uiState.value
    _uiState.value = state.copy(
        resumeSeason = resume?.season,
        resumeEpisode = resume?.episode,
        resumeLabel = resume?.label,
        resumePositionMs = resume?.positionMs,
    )
    val resumeSeason = resume?.season ?: return
    val resumeEpisode = resume.episode ?: return
    if (type != MediaType.TV || episode != null) return
    if (state.sourceSeason == resumeSeason && state.sourceEpisode == resumeEpisode) return
    streamJob?.cancel()
    streamJob = viewModelScope.launch { loadSources(type, tmdbId, imdbId, resumeSeason, resumeEpisode, generation) }
}

/**
 * The resume point read again when the screen comes back (ResumeLifecycleObserver's check on
 * ON_RESUME, as after the player route saved a new position): only once the title is loaded.
 */
fun DetailsViewModel.refreshResumePoint(season: Int?, episode: Int?) {
    val item = _uiState.value.item ?: return
    if (currentId == 0 || _uiState.value.isLoading) return
    val type = mediaType
    val id = currentId
    val generation = loadGeneration
    viewModelScope.launch { loadResumePoint(type, id, item.imdbId, season, episode, generation) }
}

/**
 * The play route of the play button: the auto-play pick of the sources ([autoPlayStream]: the
 * profile's language, then its auto-play quality) for the episode the sources were searched for, starting at the saved position when the resume point is
 * that title or episode ([resumeApplies]); null without a source.
 */
fun DetailsUiState.playRoute(type: MediaType, tmdbId: Int): String? {
    val stream = autoPlayStream() ?: return null
    val route = sourcePlayerRoute(type, tmdbId, sourceSeason, sourceEpisode, stream) ?: return null
    val position = resumePositionMs ?: 0L
    return if (resumeApplies(type) && position > 0L) "$route&startPositionMs=$position" else route
}

/** Whether the resume point is the one the play button plays: a movie's, or the sources' episode. */
fun DetailsUiState.resumeApplies(type: MediaType): Boolean =
    resumeLabel != null && (type == MediaType.MOVIE || (resumeSeason == sourceSeason && resumeEpisode == sourceEpisode))

/**
 * The play button's text, as MovieDetailsContent has it: "Buscando fontes…" while the sources are
 * searched, else the resume label when it applies, else "Reproduzir".
 */
fun DetailsUiState.playLabel(type: MediaType): String = when {
    isLoadingStreams -> "Buscando fontes\u2026"
    resumeApplies(type) -> resumeLabel ?: "Reproduzir"
    else -> "Reproduzir"
}
