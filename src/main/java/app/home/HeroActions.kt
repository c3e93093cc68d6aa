/*
 * Turns emissions from several flows into actions on a HomeViewModel. One collector class serves
 * every flow, and the id given at construction picks which branch of emit handles each value.
 * Branches either write into the view model's catalogState, record a pending query, or call its
 * refresh, sync and job-control methods, so all state they share lives in the view model.
 */
package app.home

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.RepositoryStatus
import com.zenvaria.tv.data.repository.SyncState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import sync.SyncDomain
import app.sync2.UserSyncInvalidation

/**
 * The value type emit expects depends on id: RepositoryStatus for 0, a Pair whose first element is
 * a Boolean for 5, String for 6 and UserSyncInvalidation for 9. Other ids ignore the value, and a
 * value of the wrong type throws ClassCastException at the cast.
 */
class HeroActions(val viewModel: HomeViewModel, val id: Int) : FlowCollector<Any?> {

  /**
   * Neither scope-taking constructor stores the scope; both forward only the view model and id, so
   * argument order is their only difference.
   */
  constructor(viewModel: HomeViewModel, scope: CoroutineScope, id: Int) : this(viewModel, id)

  constructor(scope: CoroutineScope, viewModel: HomeViewModel, id: Int) : this(viewModel, id)

  override suspend fun emit(value: Any?) {
    when (id) {
      0 -> {
        val status = value as RepositoryStatus
        // Assigns a copy with only repositoryStatus changed, so categories and other fields stay
        // as they were.
        viewModel.catalogState.value = viewModel.catalogState.value.copy(repositoryStatus = status)
      }
      1 -> {
        viewModel.refreshDetails()
      }
      2 -> {
        // Only COMPLETED schedules a refresh; every other sync state is ignored.
        if (value == SyncState.COMPLETED) {
          viewModel.scheduleRefresh(true)
        }
      }
      3 -> {
        viewModel.refresh(false)
      }
      4 -> {
        viewModel.refresh(false)
      }
      5 -> {
        // Only the pair's first element is read. True restarts reloading after the content reset,
        // and false cancels historyJob and loadJob2 instead.
        val activeInThisDevice = (value as Pair<*, *>).first as Boolean
        viewModel.resetContent()
        viewModel.refreshContent(true)
        if (activeInThisDevice) {
          viewModel.restartReload()
          if (viewModel.loading2) {
            viewModel.restartRefresh()
          }
        } else {
          viewModel.historyJob?.cancel(null)
          viewModel.loadJob2?.cancel(null)
        }
      }
      6 -> {
        val query = value as String
        // The first query seen is only stored; an equal later query does nothing. A different one
        // resets state and restarts loading, and this branch writes pendingQuery only when it was
        // null.
        val pendingQuery = viewModel.pendingQuery
        if (pendingQuery == null) {
          viewModel.pendingQuery = query
          return
        }
        if (pendingQuery == query) {
          return
        }
        viewModel.resetState(query)
        // A failure loading playback settings is swallowed so the refresh and restarts below still
        // run.
        runCatching {
          viewModel.loadPlaybackSettings()
        }
        viewModel.refresh(true)
        viewModel.startProfileSync(true)
        viewModel.scheduleCacheRefresh(false)
        viewModel.restartRefresh()
        viewModel.restartReload()
      }
      7 -> {
        runCatching {
          viewModel.loadPlaybackSettings()
        }
      }
      8 -> {
        runCatching {
          // The whole merge runs inside runCatching, so a failed fetch or merge leaves
          // catalogState unchanged.
          val newContinueWatching = viewModel.historyRepository.refreshContinueWatching()
          if (newContinueWatching.isNotEmpty()) {
            val mutableList = viewModel.catalogState.value.categories.toMutableList()
            val index = mutableList.indexOfFirst { it.id == "continue_watching" }
            if (index >= 0) {
              val category = mutableList[index]
              // With entries sorted by title descending, firstOrNull picks the greatest title when
              // several entries share a key.
              val sorted = newContinueWatching.sortedWith(compareByDescending { it.title ?: "" })
              val canonicalItems = category.items.map { item ->
                val typeName = if (item.mediaType == MediaType.TV) "tv" else "movie"
                // Progress entries are matched to items by type, id, season and episode
                val itemKey = typeName + ":" + item.id + ":" +
                  (item.nextEpisode?.seasonNumber ?: -1) + ":" +
                  (item.nextEpisode?.episodeNumber ?: -1)
                // A TV item with id 42 whose next episode is season 2 episode 5 has the key
                // tv:42:2:5. A movie with no next episode gives movie:42:-1:-1, which matches an
                // entry with null season and episode.
                val match = sorted.firstOrNull { entry ->
                  entry.mediaType + ":" + entry.tmdbId + ":" + (entry.season ?: -1) + ":" +
                    (entry.episode ?: -1) == itemKey
                }
                if (match != null) {
                  // Progress is a fraction, so 0.37 gives 37, truncated. At 0 or below, the
                  // percentage comes from position over duration: 1800 of 5400 gives 33. The
                  // result is clamped to 0..100.
                  var positionPercent = (match.progress * 100f).toInt()
                  if (positionPercent <= 0 && match.duration > 0L && match.position > 0L) {
                    positionPercent = (match.position.toFloat() / match.duration * 100f).toInt()
                  }
                  item.copy(watchProgress = positionPercent.coerceIn(0, 100))
                } else {
                  item
                }
              }
              mutableList[index] = category.copy(items = canonicalItems)
              viewModel.catalogState.value = viewModel.catalogState.value.copy(categories = mutableList)
            }
          }
        }
        // Runs whether or not the merge above succeeded.
        viewModel.scheduleRefresh(true)
        runCatching {
          viewModel.launcherRepository.publish()
        }
      }
      9 -> {
        // Invalidations for any other domain are dropped.
        if ((value as UserSyncInvalidation).domain == SyncDomain.PROGRESS) {
          viewModel.scheduleRefresh(true)
          runCatching {
            viewModel.launcherRepository.publish()
          }
        }
      }
      else -> {
        // Every id not listed above, including negative ones, refreshes the EPG and ignores the
        // value.
        viewModel.refreshEpg(true)
      }
    }
  }
}

/** The name AuthObserverJob and HomeViewModel.fetchCollections build HeroActions under (its two scope-taking constructors). */
typealias HomeFlowCollector = HeroActions
