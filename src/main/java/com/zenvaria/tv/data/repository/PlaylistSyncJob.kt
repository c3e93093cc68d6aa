/*
 * Refreshes one IPTV playlist and reports the result. It returns null when IPTV is disabled or no
 * active playlist resolves, and it applies any cloud playlist summary before resolving. The
 * playlist's ready flag is cleared before either refresh path runs. It then takes either the fast
 * refresh or a full cache rebuild, refreshes the EPG snapshot, and builds an
 * IptvPlaylistWarmResult from the returned selection.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import com.zenvaria.tv.data.model.CatalogSnapshot
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

internal suspend fun syncPlaylist(
    onLockAcquired: () -> Unit,
    repository: IptvRepository,
    requestedPlaylistId: String?,
    force: Boolean,
    onProgress: ((String) -> Unit)?,
): IptvPlaylistWarmResult? {
    // The callback runs before any check, so the caller is notified even when the function then
    // returns null.
    onLockAcquired()
    if (!repository.isIptvEnabled()) return null
    val account = repository.accountFlow().first()
    repository.applyCloudPlaylistIfAvailable(repository.cloudSyncRepo.getPlaylistSummary(), account)
    val activePlaylist = repository.resolveActivePlaylist(account, requestedPlaylistId, activate = true) ?: return null
    val started = SystemClock.elapsedRealtime()
    // The earlier ready state is captured before clearing, and both refresh paths receive it.
    val hadReadyCatalog = repository.dao.isPlaylistReady(activePlaylist.id)
    if (hadReadyCatalog) {
        repository.dao.clearPlaylistReady(activePlaylist.id)
    }
    val selection = if (!force && repository.canUseFastRefresh(activePlaylist, account)) {
        try {
            repository.refreshPlaylistFast(activePlaylist, hadReadyCatalog, onProgress)
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so cancelling never marks the primary playlist
            // for a full refresh.
            throw e
        } catch (e: Exception) {
            // A failed fast refresh of the primary playlist forces a full rebuild next time.
            val playlistId = activePlaylist.id
            val primaryId = account.primaryPlaylistId
            // Both ids are trimmed before comparing, and a blank primary id never matches.
            if (primaryId.trim().isNotEmpty() && playlistId.trim() == primaryId.trim()) {
                repository.requireFullRefreshOnNextSync(activePlaylist.id)
            }
            throw e
        }
    } else {
        // A rebuild is forced when the caller asked for it or a ready catalog existed before this
        // sync.
        repository.rebuildPlaylistCache(
            playlist = activePlaylist,
            force = force || hadReadyCatalog,
            onProgress = onProgress,
            attempt = 10,
        )
    }
    val playlist = selection.playlist
    repository.refreshTrustedEpgSnapshot(
        playlistId = activePlaylist.id,
        force = force,
    )
    val totalElapsed = SystemClock.elapsedRealtime() - started
    // A fetch time of zero or less counts as unknown, and the current wall-clock time is used
    // instead.
    val fetchedAtMs = playlist.fetchedAtMs.takeIf { it > 0L }
    val loadedAt = Instant.ofEpochMilli(fetchedAtMs ?: System.currentTimeMillis())
    val fromDeviceCache = selection.fromDeviceCache
    // The source label follows fromDeviceCache: "device_saved" when true, "device_built"
    // otherwise.
    return IptvPlaylistWarmResult(
        activePlaylist.id,
        playlist.channelIndex.size,
        fromDeviceCache,
        CatalogSnapshot(loadedAt = loadedAt),
        if (fromDeviceCache) "device_saved" else "device_built",
        selection.epgStatus,
    )
}
