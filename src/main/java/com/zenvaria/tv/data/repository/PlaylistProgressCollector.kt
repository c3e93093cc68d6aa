/*
 * Under a shared mutex, this marks one Xtream playlist source as loading, re-runs identity
 * evidence over the streams gathered so far, and pushes an incomplete progress snapshot into the
 * channel flow.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger

/** Marks one playlist source as loading and publishes the current lookup progress. */
private suspend fun IptvRepository.playlistProgressCollector(
    progressMutex: Mutex,
    source: XtreamPlaylistSource,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    channelFlow: ProducerScope<VodSourceLookupProgress>,
    accumulatedProviderCount: AtomicInteger,
    sources: List<XtreamPlaylistSource>,
    accumulated: List<Stream2>,
    identity: PlaybackMediaIdentity,
    homonyms: HomonymCollector
) {
    // The lock keeps the shared LinkedHashMap write and the snapshot of its values consistent
    // across concurrent collectors.
    progressMutex.withLock {
        val key = "playlist:${credentialsKey(source.creds)}"
        // getValue throws if the source's entry was not seeded beforehand.
        sourceProgress[key] = sourceProgress.getValue(key).copy(status = FetchState.LOADING)
        val allStreams = applyIdentityEvidence(
            iptv = this,
            matchedStreams = accumulated,
            identity = identity,
            homonyms = homonyms
        )
        // trySend never suspends, so a full or closed channel silently drops this update.
        channelFlow.trySend(
            VodSourceLookupProgress(
                streams = allStreams,
                loadedSources = accumulatedProviderCount.get(),
                totalSources = sources.size,
                isComplete = false,
                sourceProgress = sourceProgress.values.toList()
            )
        )
    }
}
