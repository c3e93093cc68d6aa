/*
 * Streams a movie's VOD source lookup into a producer channel as a series of progress updates.
 * streamFetch orders the configured playlists, seeds one QUEUED progress entry per playlist,
 * publishes cached streams that pass the identity check, and then hands every playlist to
 * CoroutineLauncherHelper. The helper searches the playlists concurrently and sends an update as
 * each one finishes. All searches share one Mutex, one HomonymCollector, the stream list and the
 * progress map. Once every search has returned, applyIdentityEvidence re-scores doubt against the
 * collected year evidence and ranks the streams, followed by a final update and an optional cache
 * write.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

// Runs the lookups of all playlists concurrently and publishes progress after each one.
private object CoroutineLauncherHelper {
    /**
     * Returns each playlist's list in playlist order through awaitAll, and coroutineScope only
     * returns after every child ends; an exception other than a timeout fails the scope, cancels
     * the other searches and propagates to the caller.
     */
    suspend fun launchProviders(
        playlists: List<XtreamPlaylistSource>,
        repository: IptvRepository,
        cacheNamespace: String,
        identity: PlaybackMediaIdentity,
        allowNetwork: Boolean,
        reuseRecent: Boolean,
        providerTimeoutMs: Long,
        matchSemaphore: Mutex,
        completedCount: AtomicInteger,
        progressItems: LinkedHashMap<String, SourceSearchProgress>,
        scope: ProducerScope<VodSourceLookupProgress>,
        totalSources: AtomicInteger,
        collectedStreams: MutableList<Stream2>,
        identityEvidence: HomonymCollector
    ): List<List<Stream2>> = coroutineScope {
        playlists.map { (playlist, _) ->
            async {
                // Uses the same key format that streamFetch used when seeding progressItems, so
                // the lookups below find that playlist's QUEUED entry.
                val sourceId = "playlist:${IptvRepository.playlistKey(playlist)}"
                try {
                    val streams = repository.searchPlaylistStreams(
                        playlist,
                        cacheNamespace,
                        identity,
                        allowNetwork,
                        reuseRecent,
                        providerTimeoutMs,
                        matchSemaphore,
                        identityEvidence
                    )
                    // The shared list grows in completion order, not playlist order, and an empty
                    // result leaves totalSources unchanged.
                    if (streams.isNotEmpty()) {
                        collectedStreams.addAll(streams)
                        totalSources.addAndGet(streams.size)
                    }
                    // An entry is replaced only if it was seeded, so an unknown id adds nothing to
                    // the sources list.
                    val progress = progressItems[sourceId]
                    if (progress != null) {
                        progressItems[sourceId] = progress.copy(
                            state = FetchState.SUCCESS,
                            streamCount = streams.size
                        )
                    }
                    streams
                } catch (e: TimeoutCancellationException) {
                    val progress = progressItems[sourceId]
                    if (progress != null) {
                        progressItems[sourceId] = progress.copy(
                            state = FetchState.FAILED,
                            streamCount = 0
                        )
                    }
                    emptyList()
                } finally {
                    // Runs on success, timeout or any other exit, so every playlist advances the
                    // counter once and the update where done equals the playlist count is the last
                    // one sent by the launcher.
                    val done = completedCount.incrementAndGet()
                    // send suspends while the channel is full. The toList copies freeze this
                    // update. For example, with three playlists the updates carry done counts of
                    // 1, 2 and 3, and only the last is marked done.
                    scope.send(
                        VodSourceLookupProgress(
                            streams = collectedStreams.toList(),
                            completedPlaylists = done,
                            totalPlaylists = playlists.size,
                            done = done >= playlists.size,
                            sources = progressItems.values.toList()
                        )
                    )
                }
            }
        }.awaitAll()
    }
}

// Re-evaluates each stream's identity doubt against the collected year evidence,
// then lets the repository rank the result.
internal fun applyIdentityEvidence(
    repository: IptvRepository,
    streams: List<Stream2>,
    identity: PlaybackMediaIdentity,
    evidence: HomonymCollector
): List<Stream2> {
    // The current year is passed so that assessDoubt can weigh years relative to today.
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val (otherYears, oracleVetoAllowed) = evidence.yearEvidence()
    // Years outside 1888..2200 count as unknown, so 1850 becomes null while 1999 is kept.
    val normalizedRequestedYear = identity.year?.takeIf { it in 1888..2200 }
    return streams.map { stream ->
        val doubt = StreamMatchFilter.assessDoubt(
            level = stream.level,
            text = stream.title,
            requestedYear = normalizedRequestedYear,
            otherYears = otherYears,
            oracleVetoAllowed = oracleVetoAllowed,
            currentYear = currentYear
        )
        // Copies a stream only when its doubt changes and otherwise reuses the same instance.
        if (doubt != stream.doubt) stream.copy(doubt = doubt) else stream
    }.let { repository.rankStreams(it) }
}

/**
 * Streaming VOD lookup for a single playback identity.
 *
 * Only movies are looked up; every other media type gets a single empty
 * progress update. Progress is published per playlist for the stream picker UI.
 */
internal suspend fun ProducerScope<VodSourceLookupProgress>.streamFetch(
    identity: PlaybackMediaIdentity,
    repository: IptvRepository,
    allowNetwork: Boolean,
    reuseRecent: Boolean,
    providerTimeoutMs: Long
) {
    // trySend does not suspend, and its result is ignored here.
    if (identity.mediaType != MediaType.MOVIE) {
        trySend(VodSourceLookupProgress())
        return
    }

    // first() takes only the current config snapshot, so later config changes don't affect this
    // lookup.
    val rankedPlaylists = repository.rankPlaylists(
        repository.observePlaylistConfig().first(),
        rankByPosition = true
    )
    val playlists = rankedPlaylists
        .sortedWith(PlaylistIndexComparator(repository))

    if (playlists.isEmpty()) {
        trySend(VodSourceLookupProgress())
        return
    }

    // Insertion order is kept, so the sources list in every update follows playlist order.
    val progressItems = linkedMapOf<String, SourceSearchProgress>()
    playlists.forEach { (playlist, label) ->
        val sourceId = "playlist:${IptvRepository.playlistKey(playlist)}"
        progressItems[sourceId] = SourceSearchProgress(
            sourceId = sourceId,
            sourceLabel = label,
            sourceKind = ListSourceType.PLAYLIST,
            state = FetchState.QUEUED
        )
    }

    // The first update lists every playlist as QUEUED with no streams.
    trySend(VodSourceLookupProgress(
        streams = emptyList(),
        completedPlaylists = 0,
        totalPlaylists = playlists.size,
        done = false,
        sources = progressItems.values.toList()
    ))

    val providerCacheKey = playlists.joinToString("||") { repository.catalogCacheKey(it) }
    val v2Category = repository.cacheNamespace
    // A positive primaryId or secondaryId counts as an association key, as does an external id
    // that normalizeExternalId accepts.
    val hasAssociationKeys = identity.primaryId?.let { it > 0 } == true ||
        IptvRepository.normalizeExternalId(identity.externalId) != null ||
        identity.secondaryId?.let { it > 0 } == true
    val hasDistinctiveTitleName = identity.titles.any { alias ->
        TitleMatcher.normalizeTitle(alias).isNotBlank()
    }
    // When cacheKey is null, both the cache read below and the final cache write are skipped.
    val cacheKey = if (hasAssociationKeys || hasDistinctiveTitleName) {
        "$v2Category|${TitleMatcher.identityKey(identity)}|assoc-v2"
    } else {
        null
    }

    cacheKey?.let { key ->
        repository.readVodCache(key, baseProviderCacheKey = providerCacheKey)?.let { cachedStreams ->
            // Cached streams are published right away, limited to those that still fit the identity.
            val validated = cachedStreams
                .filter {
                    io.sentry.config.a_2.H(it, identity)
                }
            // The launcher's later updates carry only freshly collected streams, so these cached
            // streams are replaced rather than merged.
            if (validated.isNotEmpty()) {
                channel.trySend(VodSourceLookupProgress(
                    streams = validated,
                    completedPlaylists = 0,
                    totalPlaylists = playlists.size,
                    done = false,
                    sources = progressItems.values.toList()
                ))
            }
        }
    }

    val allStreams = mutableListOf<Stream2>()
    val identityEvidence = HomonymCollector(null)
    val totalSources = AtomicInteger(0)
    val completedCount = AtomicInteger(0)
    // A single lock is shared by every playlist search.
    val matchSemaphore = Mutex()
    val lookupNamespace = repository.cacheNamespace

    // Counts in-flight lookups; the repository is notified once the last one finishes.
    repository.activeVodLookups.incrementAndGet()
    try {
        // Passing this lets the launcher send its updates on the same channel as streamFetch.
        CoroutineLauncherHelper.launchProviders(playlists, repository, lookupNamespace, identity, allowNetwork, reuseRecent, providerTimeoutMs, matchSemaphore, completedCount, progressItems, this, totalSources, allStreams, identityEvidence)
    } finally {
        // Because the decrement sits in finally, the counter is restored even when the lookups
        // throw or are cancelled.
        if (repository.activeVodLookups.decrementAndGet() == 0) {
            repository.onVodLookupsIdle()
        }
    }

    // Runs after all the searches, so year evidence from every playlist is available.
    val validatedStreams = applyIdentityEvidence(repository, allStreams, identity, identityEvidence)
    // This last update always follows the launcher's updates and replaces its raw stream list with
    // the re-scored, ranked one.
    send(
        VodSourceLookupProgress(
            streams = validatedStreams,
            completedPlaylists = completedCount.get(),
            totalPlaylists = playlists.size,
            done = completedCount.get() >= playlists.size,
            sources = progressItems.values.toList()
        )
    )

    repository.recordLookupStats()

    // Only cache when every playlist completed, and the result is either
    // non-empty or came from a lookup that was allowed to use the network.
    if (
        cacheKey != null &&
        completedCount.get() == playlists.size &&
        (validatedStreams.isNotEmpty() || allowNetwork)
    ) {
        // Recomputes the same joined catalog key that was used as providerCacheKey for the read.
        repository.writeVodCache(cacheKey, validatedStreams, playlists.joinToString("||") { repository.catalogCacheKey(it) })
    }
}
