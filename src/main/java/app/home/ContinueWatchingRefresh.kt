package app.home

import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ContinueWatchingRefresh(
    private val repository: HomeViewModel,
    private val category: MediaItem2,
    private val watchlist: List<Any>
) {
    suspend operator fun invoke() {
        delay(repository.refreshDelayMs)
        repository.lastLoadTime.remove(category.id)
        // The session's current catalog entry takes precedence; the passed item is used only when
        // the session has none.
        val target = repository.activeSession.catalogsById[category.id] ?: category
        val currentCategory = repository.uiState.value.categories.firstOrNull { it.id == target.id }
        // A row with items is only reloaded when at least one of them is watched
        val needsReload =
            currentCategory == null ||
                currentCategory.items.isEmpty() ||
                currentCategory.items.any { it.isWatched }
        if (needsReload) {
            // Any exception from the load other than cancellation is treated like a missing result
            // and takes the fallback path.
            val refreshed = try {
                withContext(repository.ioDispatcher) {
                    repository.loadOverview(target)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            if (refreshed == null) {
                val fallback = listOf(target)
                repository.updateResults(watchlist, fallback)
                return
            }
            val result = refreshed
            // A result holding only watched items is not persisted; the row load is scheduled
            // again instead.
            val shouldRetry = HomeViewModel.hasOnlyWatched(target, result)
            if (shouldRetry) {
                repository.scheduleRowLoad(target, watchlist)
                return
            }
            repository.persistRow(target, watchlist, result)
        }
    }
}
