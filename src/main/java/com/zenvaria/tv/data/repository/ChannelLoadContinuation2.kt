/*
 * Snapshots the active profile id and a config key first, so that the catch-up merge at the end
 * can be skipped if either changed while the channels were refreshed and loaded. In between, the
 * selection is capped, stale channels may be refreshed, each id is looked up, and either the short
 * or the full catch-up load runs.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves the requested channels and loads their catch-up data. The loaded data is merged into
 * the shared cache only while the active profile and configuration stay unchanged; otherwise
 * null is returned.
 */
internal suspend fun IptvRepository.loadChannelsWithCatchup(
    maxChannels: Int,
    channelIds: Set<String>,
    preferFullCatchupHistory: Boolean,
    fallbackChannels: Collection<Channel>,
): List<Channel>? {
    val config = configFlow().first()
    val profileIdAtStart = profileManager.activeProfileId()
    val configKeyAtStart = configKey(config)
    // A positive maxChannels keeps the first ids in channelIds' iteration order (five ids with a
    // cap of 2 keep the first two); zero or a negative value keeps every id.
    val selectedIds: Set<String> = if (maxChannels > 0) {
        channelIds.take(maxChannels).toCollection(LinkedHashSet())
    } else {
        channelIds
    }
    val pending = channelsNeedingRefresh(selectedIds)
    // Only the short path refreshes; after 20 seconds withTimeoutOrNull gives up and loading goes
    // on with whatever is already held.
    if (!preferFullCatchupHistory && pending.isNotEmpty()) {
        withTimeoutOrNull(20_000L) { refreshChannels(pending) }
    }
    val fallbackById: Map<String, Channel> = if (fallbackChannels.isEmpty()) {
        emptyMap()
    } else {
        fallbackChannels.associateBy { it.id }
    }
    val cachedById = cachedChannelsById()
    val channels = ArrayList<Channel>()
    for (id in selectedIds) {
        // Lookup order is provider, then cache, then fallback; an id found in none of them is
        // skipped.
        val channel = providerForChannel(id)?.findChannel(id) ?: cachedById[id] ?: fallbackById[id]
        if (channel != null) {
            channels.add(channel)
        }
    }
    val catchup = LinkedHashMap<String, ChannelDetails>()
    if (!preferFullCatchupHistory && channels.isNotEmpty()) {
        // A failed short load is ignored; cancellation still propagates.
        val recent = try {
            loadRecentCatchup(config, channels)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (recent != null) {
            catchup.putAll(recent)
        }
    }
    if (preferFullCatchupHistory && channels.isNotEmpty()) {
        catchup.putAll(loadFullCatchupHistory(config, channels))
    }
    // With no catch-up data, the cache is left untouched and the profile and config are not
    // checked again.
    if (catchup.isEmpty()) {
        return resolveChannels(selectedIds, fallbackChannels)
    }
    catchupMutex.withLock {
        // Drop the result when the profile or the configuration changed while loading.
        if (profileManager.activeProfileId() != profileIdAtStart) {
            return null
        }
        // The config is read again inside the lock, so the check sees the value current at merge
        // time.
        val latestConfig = configFlow().first()
        if (configKey(latestConfig) != configKeyAtStart) {
            return null
        }
        for ((id, details) in catchup) {
            // A new entry is merged with any existing one, which may be null, instead of replacing
            // it.
            catchupCache[id] = mergeCatchup(catchupCache[id], details)
        }
    }
    return resolveChannels(selectedIds, fallbackChannels)
}
