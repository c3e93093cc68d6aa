/*
 * Loads the channel catalog while holding a repository mutex and returns it as a CatalogSnapshot,
 * reporting progress percentages through onProgress. Once a saved channel config is read, the load
 * takes one of two paths: a Stalker portal path, or a playlist path that merges cached playlist
 * entries. Both paths read and write the repository's cached channels, index and signature, so
 * that later calls can reuse them. Every return after the lock is taken releases it in finally, so
 * concurrent calls run one after another.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.StalkerPortal
import com.zenvaria.tv.data.model.CatalogSnapshot
import java.time.Instant
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

internal suspend fun IptvRepository.loadChannels(
    onProgress: (ProgressUpdate) -> Unit,
    onChannelsReady: suspend (List<Channel>) -> Unit
): CatalogSnapshot {
    // A skipped load returns an empty snapshot without taking the lock or reporting any progress.
    if (isChannelLoadSkipped()) {
        return CatalogSnapshot(fetchedAt = Instant.now())
    }
    val ioMutex = loadMutex()
    ioMutex.lock()
    try {
        resetLoadState()
        onProgress(ProgressUpdate("Iniciando carregamento IPTV...", 2))
        val startedAtMs = System.currentTimeMillis()
        val channelConfig = channelConfigFlow().first()
        val key = configStore().currentKey()
        saveSelectedConfig(key, channelConfig)
        clearStaleEntries()
        val initialEntries = buildPlaylistEntries(channelConfig, 4)
        val resolvedId = resolvePlaylist(channelConfig, null, false)?.id
        val playlists = filterPlaylistsByName(resolvedId, initialEntries)
        // This early return needs both no playlists and a blank portal URL. If a portal URL and an
        // M3U URL are both set, the load continues down the playlist path even when that path has
        // no playlists.
        if (playlists.isEmpty() && channelConfig.stalkerPortalUrl.isBlank()) {
            val loadProgress = loadProgressFlow().first()
            val channelIndex = channelIndexFlow().first()
            return CatalogSnapshot(emptyList(), emptyMap(), emptyMap(), loadProgress, channelIndex, fetchedAt = Instant.now())
        }
        // Stalker Portal mode
        if (channelConfig.m3uUrl.isBlank() && !channelConfig.stalkerPortalUrl.isBlank()) {
            onProgress(ProgressUpdate("Conectando ao portal Stalker...", 10))
            val stalker = StalkerPortal(channelConfig.stalkerPortalUrl, channelConfig.stalkerMac)
            if (stalker.handshake()) {
                onProgress(ProgressUpdate("Carregando canais do portal...", 30))
                stalker.loadProfile()
                val stalkerChannels = stalker.fetchChannels()
                onProgress(ProgressUpdate("${stalkerChannels.size} canais carregados", 80))
                val stalkerIndex = buildIndex(stalkerChannels)
                val loadProgress = loadProgressFlow().first()
                val channelIndex = channelIndexFlow().first()
                val epg = epgFlow().first()
                setCachedChannels(stalkerChannels)
                setCachedSignature("")
                setCachedIndex(stalkerIndex)
                saveStalkerPortal(stalker)
                val fetchedAt = Instant.now()
                val snapshot = CatalogSnapshot(stalkerChannels, stalkerIndex, emptyMap(), loadProgress, channelIndex, epg, fetchedAt = fetchedAt)
                onProgress(ProgressUpdate("Concluído", 100))
                return snapshot
            } else {
                // A failed handshake returns only an error snapshot. The caches are left
                // untouched, and onChannelsReady is never called.
                val fetchedAt = Instant.now()
                return CatalogSnapshot(error = "Falha no handshake do Stalker. Verifique a URL do portal e o MAC.", fetchedAt = fetchedAt)
            }
        }
        val fetchedNames = ArrayList<ChannelIndex2>()
        // A playlist is skipped when there is no cached entry for it by id and none for its built
        // request.
        for (playlist in playlists) {
            val cached = playlistCache().getByPlaylistId(playlist.id)
                ?: playlistCache().readCachedAsync(buildRequest(playlist, false))
            if (cached != null) {
                fetchedNames.add(cached)
            }
        }
        val available: List<ChannelIndex2> = fetchedNames
        val signature = available.joinToString(",", transform = ChannelNameSelector(26))
        // Reuse the cached list instance when the playlist signature is unchanged
        var channels: List<Channel> = if (signature == getCachedSignature() && getCachedChannels().isNotEmpty()) {
            getCachedChannels()
        } else {
            val result = ArrayList<Channel>()
            for (item in available) {
                result.addAll(item.collectChannels())
            }
            result
        }
        // An empty assembled list falls back to the previous cached channels, which may also be
        // empty. In that case the caches are not updated and no 80% progress is sent.
        if (channels.isEmpty()) {
            channels = getCachedChannels()
        } else {
            if (!(signature == getCachedSignature() && getCachedChannels() === channels)) {
                setCachedChannels(channels)
                setCachedIndex(buildIndex(channels))
                setCachedSignature(signature)
                // The stored fetch time is the oldest fetchedAt among the merged entries.
                setCachedFetchedAt(available.minOfOrNull { it.fetchedAt } ?: System.currentTimeMillis())
            }
            onProgress(ProgressUpdate("Usando a lista montada (${channels.size} canais)", 80))
        }
        // Failures in the callback, other than cancellation, must not abort the load
        runCatching { onChannelsReady(channels) }.onFailure { if (it is CancellationException) throw it }
        val totalChannels = channels.size
        // Playlist cache entries are evicted only after their channels have been collected and
        // passed to onChannelsReady.
        for (entry in playlists) {
            evictPlaylistCache(entry.id, false)
        }
        // The track map is built only for 10000 channels or fewer, so a list of 12000 gives an
        // empty map. The sequence is cut to 160 items under low memory, otherwise to 3200, and the
        // LinkedHashSet drops repeats while keeping first-seen order.
        val tracks = if (totalChannels <= 10000) {
            val stream = tg.m_2.k0(channels.asSequence(), ChannelNameSelector(27))
                .take(if (isLowMemory()) 160 else 3200)
            val trackSet = stream.toCollection(LinkedHashSet())
            mergeChannelMap(trackSet) ?: emptyMap()
        } else {
            emptyMap()
        }
        val loadProgress = loadProgressFlow().first()
        val channelIndex = channelIndexFlow().first()
        // The cached index is reused only when channels is the very list instance held in the
        // cache.
        val index = if (getCachedChannels() === channels && getCachedIndex().isNotEmpty()) {
            getCachedIndex()
        } else {
            buildIndex(channels)
        }
        // The last stored fetch time is used when it is positive; otherwise the time this call
        // started is used.
        val fetchedAt = Instant.ofEpochMilli(
            if (getLastFetchedAtMs() > 0L) getLastFetchedAtMs() else startedAtMs
        )
        val epg = epgFlow().first()
        val snapshot = CatalogSnapshot(channels, index, tracks, loadProgress, channelIndex, epg, error = null, fetchedAt = fetchedAt)
        onProgress(ProgressUpdate("${channels.size} canais carregados", 100))
        return snapshot
    } finally {
        ioMutex.unlock()
    }
}
