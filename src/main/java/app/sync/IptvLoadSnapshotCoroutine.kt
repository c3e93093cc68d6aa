/*
 * Runs one IPTV catalog load for a TvViewModel and folds the result into its UI state. On success
 * it clears pending playback fields, merges current UI overrides into the loaded catalog and
 * rebuilds channel sections, then refreshes order, cache, visible channels and warmup. On failure
 * it reports the error and falls back to an already loaded catalog, or else shows an error.
 */
package app.sync

import app.core.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal class IptvLoadSnapshotCoroutine(
    private val owner: TvViewModel,
    private val forceReload: Boolean
) {
    suspend fun run() {
        // Read before loading, so it records whether channels existed before this run; both the
        // load and the error report receive it.
        val urlPresent = owner.uiState.value.catalog.channels.isNotEmpty()
        val loadResult = runCatching {
            // 180_000 ms is 180 seconds; a timeout yields null, which becomes an exception so it
            // takes the failure path.
            withTimeoutOrNull(180_000L) {
                owner.loadIptvSnapshot(forceReload, urlPresent)
            } ?: throw IllegalStateException("IPTV load timed out")
        }

        loadResult.onSuccess { loaded ->
            owner.pendingKey = null
            owner.pendingStream = null
            // State is read again after the load so changes made meanwhile survive the copy.
            val snapshot = owner.uiState.value
            val merged = TvViewModel.mergeUiOverrides(loaded, snapshot)
            owner.updateUiState(
                snapshot.copy(
                    isLoading = false,
                    loadError = null,
                    loadingStatus = null,
                    loadingProgress = 0,
                    channelSections = owner.trimChannelSet(
                        merged,
                        merged.groups,
                        snapshot.sectionOrder,
                        snapshot.catalog.groupIndex.keys
                    )
                )
            )
            owner.refreshSectionOrder()
            owner.prefetchLargeCache()
            owner.refreshVisibleChannels(false, emptyList())
            owner.scheduleWarmup()
            // Set only for a non-forced load that returned no channels while the state is
            // constrained.
            if (!forceReload && owner.uiState.value.isConstrained() && loaded.channels.isEmpty()) {
                owner.needsRefresh = true
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation was rethrown above, so only real load errors are reported.
            AppLogger.reportError(
                error,
                mapOf(
                    "error_area" to "IPTV",
                    "iptv_phase" to "load_snapshot",
                    "force_playlist_reload" to forceReload.toString(),
                    "force_epg_reload" to false.toString(),
                    "had_existing_channels" to urlPresent.toString()
                )
            )
            // Fall back to an already loaded catalog before reporting the error in the UI.
            val snapshot = runCatching { owner.fetchLoadedCatalog() }.getOrNull()
            // The fallback is used only if fetching did not throw and it has channels; otherwise
            // the error message, or a fixed default, is shown.
            if (snapshot != null && snapshot.channels.isNotEmpty()) {
                val current = owner.uiState.value
                val merged = TvViewModel.mergeUiOverrides(snapshot, current)
                owner.updateUiState(
                    current.copy(
                        isLoading = false,
                        loadError = null,
                        loadingStatus = null,
                        loadingProgress = 0,
                        channelSections = owner.trimChannelSet(
                            merged,
                            merged.groups,
                            current.sectionOrder,
                            current.catalog.groupIndex.keys
                        )
                    )
                )
                owner.refreshSectionOrder()
                owner.prefetchLargeCache()
            } else {
                owner.uiState.value = owner.uiState.value.copy(
                    isLoading = false,
                    loadError = error.message ?: "Falha ao carregar IPTV",
                    loadingStatus = null,
                    loadingProgress = 0
                )
            }
        }
    }
}
