/*
 * Runs one catalog load pass for the view model and then makes sure the streaming job is running.
 * A repository refresh is tried first, and the loaded catalog then decides the path. With no
 * catalog, a background refresh starts. Otherwise the snapshot is merged with the user data
 * already in the UI state, trimmed and committed, and a further refresh starts only when the
 * portal returned no channels or the snapshot is stale.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private suspend fun channelRefreshLoop(owner: TvViewModel) {
    // Refresh failures are ignored; only cancellation propagates.
    try {
        owner.iptvRepository.refreshAll()
    } catch (t: CancellationException) {
        throw t
    } catch (_: Throwable) {
    }

    val snapshot = owner.fetchLoadedCatalog()
    if (snapshot == null) {
        owner.startRefresh(blockUi = false)
    } else {
        val profile = owner.iptvRepository.portalFlow().first()
        val existing = owner.uiState.value.catalog
        // Favorites, groups, pending and overrides already on screen survive the reload whenever
        // groups or favorites are non-empty; on a first load, with both empty, the snapshot is
        // used as loaded.
        val preserved = if (existing.groups.isNotEmpty() || existing.favorites.isNotEmpty()) {
            snapshot.copy(
                favorites = existing.favorites,
                groups = existing.groups,
                pending = existing.pending,
                overrides = existing.overrides
            )
        } else {
            snapshot
        }
        val trimmed = owner.trimChannelSet(
            catalog = preserved,
            source = preserved.channelMap,
            presentation = owner.uiState.value.channelStore,
            order = emptyList()
        )
        owner.commitState(
            TvUiState.copy(
                owner.uiState.value,
                false,
                null,
                null,
                0,
                null,
                trimmed,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                0L,
                2097104
            )
        )
        owner.refreshSectionOrder()
        owner.prefetchLargeCache()
        owner.refreshVisibleChannels(refreshMetadata = false, priorityChannels = emptyList())
        owner.scheduleWarmup()
        if (profile.host.isBlank() && !profile.path.contains("get.php", ignoreCase = true)) {
            profile.path.contains("player_api.php", ignoreCase = true)
        }
        val emptyPortal = profile.path.isNotBlank() && snapshot.channels.isEmpty()
        val cachedAt = owner.iptvRepository.lastSyncMillis()
        owner.computeFillRatio(snapshot)
        when {
            // An empty channel list from a configured portal blocks the UI while refreshing, a
            // stale snapshot refreshes in the background, and otherwise no refresh starts.
            emptyPortal -> owner.startRefresh(blockUi = true)
            owner.iptvRepository.isStale(snapshot) -> {
                owner.startRefresh(blockUi = false)
            }
            else -> {
                val seconds = cachedAt / 1000
            }
        }
    }

    // A null job and a finished job both fail this check, so at most one new stream job starts per
    // pass.
    if (owner.streamJob?.isActive != true) {
        owner.streamJob = owner.viewModelScope.launch(block = AnalyticsLoop(owner))
    }
}
