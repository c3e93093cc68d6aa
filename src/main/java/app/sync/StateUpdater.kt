/*
 * Feeds repository emissions into the view model's UI state; the case index fixed at construction
 * decides how each value is cast and handled. Simple cases react to a source change, bump the
 * revision after a prefetch or a bare signal, or install a channel store. Case 3 merges config,
 * groups, channels and loose ends into the snapshot and uses the config signature to decide
 * whether to refresh.
 */
package app.sync

import app.playlist.signature
import com.zenvaria.tv.data.repository.ChannelStore
import com.zenvaria.tv.data.repository.PlaylistConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class StateUpdater(
    private val viewModel: TvViewModel,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                value as String
                viewModel.onSourceChanged()
            }
            1 -> {
                val t = value as String
                viewModel.prefetchPlaylist(t)
                viewModel.uiState.update { s -> s.copy(revision = s.revision + 1) }
            }
            2 -> {
                value as Unit
                viewModel.uiState.update { s -> s.copy(revision = s.revision + 1) }
            }
            3 -> {
                val t = value as Pair<*, *>
                val triple = t.first as Triple<*, *, *>
                val t2 = t.second as List<*>
                val cfg = triple.first as PlaylistConfig
                val groups = triple.second as List<*>
                val channels = triple.third as List<*>
                val cfgKeys = cfg.signature()
                val lkg = viewModel.lastResolvedUrl
                // True only when a previous signature exists and differs, so the first emission
                // never counts as a change.
                val magicCif = lkg != null && lkg != cfgKeys
                viewModel.lastResolvedUrl = cfgKeys
                val snapshot = viewModel.uiState.value.snapshot.copy(
                    groups = groups,
                    channels = channels,
                    looseEnds = t2,
                )
                val state = viewModel.uiState.value
                // A changed config drops the selection; otherwise keep ids that still exist.
                val selected = if (magicCif) {
                    emptySet()
                } else {
                    viewModel.uiState.value.selectedSourceIds.filterTo(LinkedHashSet()) { id ->
                        cfg.sources.any { it.id == id }
                    }
                }
                viewModel.updateState(
                    state.copy(
                        config = cfg,
                        snapshot = snapshot,
                        statusMessage = null,
                        selectedSourceIds = selected,
                    )
                )
                // Before the initial load finishes, a config change is only recorded as pending
                // and no refresh starts.
                if (!viewModel.initialLoadDone) {
                    if (magicCif) {
                        viewModel.pendingConfigChange = true
                    }
                } else {
                    viewModel.refreshSectionOrder()
                    viewModel.prefetchLargeCache()
                    // True when nothing can be loaded: no secondary URL, no enabled supported
                    // source with a URL, and, if sources is empty, a blank primary URL.
                    val noSourceToLoad = (cfg.sources.isNotEmpty() || cfg.primaryUrl.isBlank()) &&
                        cfg.secondaryUrl.isBlank() &&
                        cfg.sources.none { it.enabled && it.supported && it.url.isNotBlank() }
                    // An empty catalog with something loadable and no running source job triggers
                    // a plain refresh and skips the change check below.
                    if (!noSourceToLoad && snapshot.allChannels.isEmpty() && viewModel.sourceJob?.isActive != true) {
                        viewModel.startRefresh(false)
                        return
                    }
                    // A changed config clears the pending stream and key before a forced refresh,
                    // unless a source job is already running.
                    if (magicCif && viewModel.sourceJob?.isActive != true) {
                        viewModel.pendingStream = null
                        viewModel.pendingKey = null
                        viewModel.startRefresh(true)
                    }
                }
            }
            else -> {
                val t = value as ChannelStore
                // Sets the state directly and clears any earlier store error.
                viewModel.uiState.value = viewModel.uiState.value.copy(store = t, storeError = null)
                viewModel.refreshSectionOrder()
            }
        }
    }
}
