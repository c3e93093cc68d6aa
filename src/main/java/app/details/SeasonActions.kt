package app.details

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import app.settings.MessageType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.LauncherContinueWatchingRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/*
 * A show's seasons on the details screen: choosing another season ([onSeasonSelected])
 * and marking a whole season watched or unwatched ([toggleSeasonWatched]: SeasonWatchedToggle's
 * markSeasonAsWatchedImpl, MarkSeasonUnwatchedCoroutine's markSeasonUnwatched). What those two name
 * and the view model lacked is written here from their calls.
 */

/** The profile's watch history under the name the season actions use (as HomeViewModel names it). */
val DetailsViewModel.watchHistoryRepository: ContinueWatchingRepository
    get() = continueWatchingRepository

/** The launcher rows under the name the season actions use (the typealias of LauncherRepository). */
val DetailsViewModel.launcherContinueWatchingRepository: LauncherContinueWatchingRepository
    get() = launcherRepository

/**
 * A show's watched progress as the season actions read it back: season number to (watched
 * episodes, episodes), specials left out, and the first episode not watched in season and episode
 * order ([nextUnwatched]; null when every episode is watched).
 */
data class ShowWatchProgress(
    val seasonProgress: Map<Int, Pair<Int, Int>>,
    val nextUnwatched: Pair<Int, Int>?,
)

/**
 * The show's [ShowWatchProgress]: TMDB's episode counts by season
 * (MediaDetailsRepository.getSeasonEpisodeCounts; episodes are numbered 1..count) against the
 * show's watched episodes freshly read from the profile's Trakt history (none without a sign-in).
 * Failures propagate (the season actions run it in runCatching).
 */
suspend fun DetailsViewModel.countSeasonSources(showId: Int): ShowWatchProgress {
    val counts = mediaRepository.getSeasonEpisodeCounts(showId)
    val watched = traktRepository.getWatchedEpisodesForShow(showId)
    val progress = LinkedHashMap<Int, Pair<Int, Int>>()
    var next: Pair<Int, Int>? = null
    for (season in counts.keys.filter { it > 0 }.sorted()) {
        val total = counts[season] ?: 0
        val numbers = 1..total
        progress[season] = numbers.count { "show_tmdb:$showId:$season:$it" in watched } to total
        if (next == null) {
            numbers.firstOrNull { "show_tmdb:$showId:$season:$it" !in watched }?.let { next = season to it }
        }
    }
    return ShowWatchProgress(progress, next)
}

/**
 * Where the show plays from next after a season action: a [saved] resume point wins; else, for a
 * show, its next unwatched episode from the start ("Começar T2E1", as ProgressTextUtils.continueLabel
 * words a point without progress); null for a movie or when nothing is left to watch.
 */
fun DetailsViewModel.getResumeInfo(mediaType: MediaType, progress: ShowWatchProgress?, saved: ResumeInfo?): ResumeInfo? {
    if (saved != null) return saved
    if (mediaType != MediaType.TV) return null
    val (season, episode) = progress?.nextUnwatched ?: return null
    return ResumeInfo(season, episode, "Começar T${season}E$episode", 0L)
}

/**
 * The local half of a season marked unwatched, for one episode (MarkSeasonUnwatchedCoroutine runs it
 * per episode after Trakt's history was asked): the profile's synced record of the episode as watched
 * and its progress are removed (as [syncEpisodeUnwatched] does for one episode). A failure is the
 * result's. Guess: [traktSynced] (whether Trakt took the removal) changes nothing for the local
 * record, so it is not used.
 */
suspend fun DetailsViewModel.removeLocalEpisodeWatch(showId: Int, seasonNumber: Int, episodeNumber: Int, traktSynced: Boolean): Result<Unit> =
    try {
        val sync = continueWatchingRepository.userSyncRepository
        sync.saveWatchedEpisode(showId, seasonNumber, episodeNumber, false, null, null)
        sync.enqueueProgressRemoval("tv", showId, seasonNumber, episodeNumber)
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/**
 * After a season was marked unwatched: the continue-watching cache is dropped and the launcher
 * forgets the season's episodes (their Watch Next row and a queued up-next entry naming one of them).
 */
fun DetailsViewModel.clearEpisodeWatchCache(episodeNumbers: List<Int>, showId: Int, seasonNumber: Int) {
    continueWatchingRepository.invalidateCache()
    episodeNumbers.forEach { launcherRepository.removeEpisode(showId, seasonNumber, it) }
}

/**
 * The season picker: the open show's season [seasonNumber] comes on screen, its episodes loaded from
 * TMDB (MediaDetailsRepository.loadSeasonEpisodes; [forceRefresh] skips the cached list), each
 * with its watched flag, then its progress read back from the profile's Trakt history
 * ([DetailsViewModel.loadShowWatchedState]). A failed load keeps the season on screen with the message
 * "Falha ao carregar a temporada N". Dropped when a newer load started meanwhile.
 */
fun DetailsViewModel.onSeasonSelected(seasonNumber: Int, forceRefresh: Boolean = false) {
    if (mediaType != MediaType.TV || _uiState.value.item == null) return
    val showId = currentId
    val generation = loadGeneration
    tvLoadState.begin()
    episodesJob?.cancel()
    episodesJob = viewModelScope.launch {
        try {
            val episodes = mediaRepository.loadSeasonEpisodes(showId, seasonNumber, forceRefresh)
            if (generation != loadGeneration) return@launch
            _uiState.value = _uiState.value.copy(episodes = applyWatchedFlags(episodes), selectedSeason = seasonNumber)
            loadShowWatchedState(showId, seasonNumber, generation)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (generation != loadGeneration) return@launch
            _uiState.value = _uiState.value.copy(
                message = "Falha ao carregar a temporada $seasonNumber",
                messageType = MessageType.ERROR
            )
        }
    }
}

/**
 * The season's "assistida" action: a season whose episodes on screen are all watched is marked
 * unwatched (markSeasonUnwatched: Trakt's history loses its episodes), any other is marked watched
 * (markSeasonAsWatchedImpl: Trakt's history gets them), through the first commit's click action
 * [TvLaunchAction] (kind 0 watched, 1 unwatched), each checking that the view model's state at the
 * click still holds (StateMatchCheck).
 */
fun DetailsViewModel.toggleSeasonWatched(seasonNumber: Int) {
    val state = _uiState.value
    val watched = state.selectedSeason == seasonNumber && state.episodes.isNotEmpty() && state.episodes.all { it.isWatched }
    TvLaunchAction(this, mutableIntStateOf(seasonNumber), if (watched) 1 else 0).invoke()
}
