/*
 * Builds a coroutine block that records a watched action for one home-screen item and reports the
 * outcome as a toast in the view model's UI state. Movies toggle between watched and unwatched.
 * Shows mark their next episode, leave the continue watching row, queue the episode after it and
 * force a refresh. Both paths then refresh launcher channels and run a cloud sync. Any other
 * exception in the outer block replaces the toast with an error.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope

fun markWatchedAction(item: MediaItem, viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = {
    val uiState = viewModel._uiState
    val syncRepository = viewModel.traktRepository
    try {
        // Only movies are toggled by the current isWatched flag; the show path always marks
        // forward and never unmarks.
        if (item.mediaType == MediaType.MOVIE) {
            if (item.isWatched) {
                syncRepository.unmarkMovieWatched(item.id)
                uiState.value = uiState.value.copy(
                    toastMessage = "Marcado como n\u00e3o assistido",
                    toastType = LoadStatus.SUCCESS
                )
            } else {
                syncRepository.markMovieWatched(item.id)
                uiState.value = uiState.value.copy(
                    toastMessage = "Marcado como assistido",
                    toastType = LoadStatus.SUCCESS
                )
            }
        } else {
            val nextEpisode = item.nextEpisode
            // With no next episode the show path stops here, but the channel refresh and sync
            // below still run.
            if (nextEpisode == null) {
                uiState.value = uiState.value.copy(
                    toastMessage = "Nenhuma informa\u00e7\u00e3o de epis\u00f3dio dispon\u00edvel",
                    toastType = LoadStatus.ERROR
                )
            } else {
                // Remove the show from the continue watching row and drop that row once it is empty
                val categories = uiState.value.categories.map { category ->
                    if (category.id == "continue_watching") {
                        category.copy(items = category.items.filter { it.id != item.id })
                    } else {
                        category
                    }
                }.filterNot { it.id == "continue_watching" && it.items.isEmpty() }
                // The row removal and toast land before the remote calls; with season 2 and
                // episode 5 the toast reads T2E5 marcado como assistido.
                uiState.value = uiState.value.copy(
                    categories = categories,
                    toastMessage = "T" + nextEpisode.season + "E" + nextEpisode.episode + " marcado como assistido",
                    toastType = LoadStatus.SUCCESS
                )
                syncRepository.markEpisodeWatched(item.id, nextEpisode.season, nextEpisode.episode)
                viewModel.continueWatchingRepository.markWatched(item.id, nextEpisode.season, nextEpisode.episode)
                // Queue the following episode; failures here are ignored
                try {
                    val following = viewModel.mediaDetailsRepository.getNextEpisode(
                        item.id, nextEpisode.season, nextEpisode.episode, 1
                    )
                    if (following != null) {
                        val season = following.first
                        val episode = following.second
                        val added = viewModel.continueWatchingRepository.markEpisodeWatchedIfNeeded(
                            item.id, item.title, item.posterUrl, item.backdropUrl, season, episode
                        )
                        // Progress is saved remotely only when the continue-watching repository
                        // reports that it added the following episode.
                        if (added) {
                            syncRepository.saveProgress(
                                MediaType.TV, item.id, item.title, item.posterUrl, item.backdropUrl,
                                season, episode, null, 3, 0L, 1L,
                                imdbId = item.imdbId
                            )
                        }
                    }
                    // This sits outside the null check, so the forced refresh also runs when there
                    // is no following episode, but not when an earlier call in this block throws.
                    viewModel.lastRefreshTime = 0L
                    viewModel.refresh(true)
                } catch (e: Exception) {
                }
            }
        }
        // runCatching keeps these two failures out of the outer catch, so they never show the
        // error toast.
        runCatching { viewModel.launcherRepository.refreshChannels() }
        runCatching { viewModel.cloudSyncRepository.sync(false) }
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(
            toastMessage = "Falha ao atualizar status de assistido",
            toastType = LoadStatus.ERROR
        )
    }
}
