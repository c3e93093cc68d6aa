package app.details

import com.zenvaria.tv.data.model.MediaItem

/**
 * The local half of marking an episode unwatched (MarkWatchedAction, after Trakt's history lost
 * it): the profile's synced record of the episode as watched and its continue-watching entry are
 * removed (the user sync's "watched_episodes" and "progress" domains; only a PrimeHub account has
 * a sync scope, otherwise nothing is queued), then the launcher rows are published again.
 * [mediaItem] is the show.
 */
internal suspend fun DetailsViewModel.syncEpisodeUnwatched(showId: Int, mediaItem: MediaItem, episodeNumber: Int, seasonNumber: Int) {
    val sync = continueWatchingRepository.userSyncRepository
    sync.saveWatchedEpisode(showId, seasonNumber, episodeNumber, false, null, null)
    sync.enqueueProgressRemoval("tv", showId, seasonNumber, episodeNumber)
    launcherRepository.refresh()
}

/**
 * After an episode was marked (MarkWatchedAction, in a child coroutine): the show's watched
 * episodes ([watchedKeys], "show_tmdb:<show>:<season>:<episode>") go to the profile's synced
 * "watched_episodes" record where it lacks them, and, while the screen still shows the show
 * ([activeFlag]), the episodes on screen take their watched flags from the loaded set.
 */
internal suspend fun DetailsViewModel.syncWatchedEpisodes(showId: Int, watchedKeys: Set<String>, activeFlag: DetailsActiveFlag) {
    val sync = continueWatchingRepository.userSyncRepository
    val synced = sync.pullProfileSnapshot("watched_episodes").map { it.entityKey }.toSet()
    for (key in watchedKeys) {
        val parts = key.removePrefix("show_tmdb:$showId:").split(':')
        val season = parts.getOrNull(0)?.toIntOrNull() ?: continue
        val episode = parts.getOrNull(1)?.toIntOrNull() ?: continue
        if ("tv:$showId:s$season:e$episode" in synced) continue
        sync.saveWatchedEpisode(showId, season, episode, true, null, null)
    }
    if (!activeFlag.isActive()) return
    _uiState.value = _uiState.value.copy(episodes = applyWatchedFlags(_uiState.value.episodes))
}
