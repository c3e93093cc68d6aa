/*
 * Loads the details for one media item and caches them. Any cached details are applied on the main
 * thread first, and a remote fetch follows only when they are missing or not fully loaded and the
 * item is still the hero item. A loaded result is stored in clock2 under the diagnostics key and
 * applied via SaveRefreshAction. Other exceptions trigger ResetStateAction.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class FetchAndCacheCoroutine(
    private val repository: HomeViewModel,
    private val title: MediaItem,
    private val diagnostics: String,
) {
  suspend fun run() {
    val event = repository.settingsRepository.activeProfile()
    val router = repository.getCachedDetails(title)
    if (router != null) {
      withContext(Dispatchers.Main.immediate) { LoadSourceAction(repository, title, router, diagnostics).run() }
      // Fully loaded cached details need no fetch, so only the overview is loaded.
      if (router.fullyLoaded) {
        repository.loadOverview(title, event)
        return
      }
    }
    // Skip fetching if the user has moved on from this item.
    if (!isSameItem(repository.uiState.value.heroItem, title)) {
      return
    }
    try {
      val uri = repository.prefetchRemoteItem(title)
      repository.applyCacheUpdate(diagnostics, uri)
      if (uri is Failed) {
        // The refresh runs only after this coroutine's job finishes, including on cancellation.
        coroutineContext[Job]?.invokeOnCompletion {
          repository.refreshItem(title)
        }
      }
      if (uri !is LoadedState) {
        return
      }
      val action = uri.snapshot
      coroutineContext.ensureActive()
      // Drop the result if the profile or the item key changed while fetching.
      if (repository.settingsRepository.activeProfile() != event || repository.buildItemKey(title) != diagnostics) {
        return
      }
      repository.clock2.put(diagnostics, action)
      withContext(Dispatchers.Main.immediate) { SaveRefreshAction(repository, title, action, diagnostics).run() }
      val reason = action.primaryNetworkLogo
      if (reason != null) {
        repository.refreshRows(listOf(reason))
      }
      repository.loadOverview(title, event)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      withContext(Dispatchers.Main.immediate) { ResetStateAction(repository).run() }
    }
  }
}
