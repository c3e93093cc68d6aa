/*
 * Loads details for tracked channels when a stremio_tv playlist is shown in Live TV, and merges
 * them into the repository's details cache. Each tracked id is resolved to a channel, details are
 * loaded for those channels, and the merge is committed under the catalog mutex. It returns null
 * when there is nothing to load or the load fails.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelDetails
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

internal suspend fun IptvRepository.loadChannelCatalog(
    trackedChannelIds: Set<String>,
    maxCatalogChannels: Int,
    allChannelsSnapshot: Collection<Channel>
): Map<String, ChannelDetails>? {
    val config = playlistConfig.first()
    val requestId = requestTracker().currentId()
    val catalogKey = "__catalog_v2__|" + cacheKeyFor(config, "source") { defaultSourceKey(config) }
    val catalogSourceId = catalogSourceId(config)
    if (config.playlists.none { it.enabled && it.showInLiveTv && it.resolvePlaylistType() == "stremio_tv" }) {
        return null
    }

    // Keeps the first maxCatalogChannels ids in iteration order: a limit of 2 on a, b, c keeps a,
    // then b.
    val trackedOrdered = trackedChannelIds.asSequence()
        .take(maxCatalogChannels)
        .toCollection(LinkedHashSet())
    val cached = channelCache()
    val allById = allChannelsSnapshot.associateBy { it.id }

    // Only ids found in neither the channel cache nor the snapshot are fetched, all in one call.
    val missingIds = trackedOrdered
        .filterNot { cached.containsKey(it) || allById.containsKey(it) }
        .toSet()
    val freshMissing = if (!missingIds.isNullOrEmpty()) {
        fetchChannelsByIds(missingIds).associateBy { it.id }
    } else {
        emptyMap()
    }

    // The channel cache wins over the snapshot, which wins over fetched channels; ids found
    // nowhere are dropped.
    val reducedPlaylist = trackedOrdered
        .mapNotNull { id -> cached[id] ?: allById[id] ?: freshMissing[id] }
        .takeIf { it.isNotEmpty() }
        ?: return null

    // Cancellation is rethrown so the coroutine stops, while any other failure counts as an empty
    // result.
    val fetched = try {
        loadChannelDetails(config, reducedPlaylist)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } ?: emptyMap()

    if (fetched.isEmpty()) return null
    // Results are dropped when the request or the playlist source changed while details were loading.
    catalogMutex().withLock {
        if (requestTracker().currentId() != requestId) {
            return null
        }
        val latest = playlistConfig.first()
        val latestCatalogSourceId = catalogSourceId(latest)
        if (latestCatalogSourceId != catalogSourceId || catalogCacheKey(latest) != catalogKey) {
            return null
        }
        // Each entry is merged with any details already cached for that id before it is stored and
        // returned.
        val incoming = fetched.mapValues { (id, details) ->
            mergeChannelDetails(channelDetailsCache()[id], details)
        }
        channelDetailsCache().putAll(incoming)
        return incoming
    }
}
