/*
 * Reloads the item's row through HomeViewModel.loadRow, using the active session's sources.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem2

suspend fun RefreshSourcesSuspend(repository: HomeViewModel, item: MediaItem2) {
    val resolvedSources = repository.activeSession.sources
    HomeViewModel.loadRow(repository, item, resolvedSources)
}
