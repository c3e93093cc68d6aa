/*
 * Runs the VOD lookup for one playlist source and reports its outcome into progress state. A
 * permit is taken from the semaphore that matches the source's lookup tier, and held until the
 * end. The report is either reused from the repository's recent-lookup cache or computed under a
 * provider timeout, with partial streams published as they arrive. Afterwards, under
 * progressMutex, the collector records this source's state, appends its streams to the accumulated
 * list, and sends a merged snapshot through the producer channel.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import matching.IdentityMatching
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * isComplete compares accumulatedProviderCount with sources.size, so that counter, along with
 * accumulated and sourceProgress, is expected to span every source in sources.
 */
internal class SourceFetchCollector(
    private val repository: IptvRepository,
    private val source: XtreamPlaylistSource,
    private val exactConcurrency: Semaphore,
    private val diskConcurrency: Semaphore,
    private val coldConcurrency: Semaphore,
    private val lookupProfileHash: String,
    private val identity: PlaybackMediaIdentity,
    private val allowNetwork: Boolean,
    private val reuseRecent: Boolean,
    private val providerTimeoutMs: Long,
    private val progressMutex: Mutex,
    private val successfulProviderCount: AtomicInteger,
    private val sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    private val channelScope: ProducerScope<VodSourceLookupProgress>,
    private val accumulatedProviderCount: AtomicInteger,
    private val sources: List<XtreamPlaylistSource>,
    private val accumulated: MutableList<Stream2>,
    private val homonyms: HomonymRegistry,
) {
    /**
     * Returns the result of trySend, so a full or closed channel shows up as a failed
     * ChannelResult rather than as an exception.
     */
    suspend fun collect(): ChannelResult<Unit> {
        // Each lookup tier has its own concurrency limit.
        val concurrency = when (repository.lookupTier(source)) {
            0 -> exactConcurrency
            1 -> diskConcurrency
            else -> coldConcurrency
        }
        // The permit is acquired before the try, so finally releases it only after it was actually
        // obtained; a cancelled acquire releases nothing.
        concurrency.acquire()
        try {
            val fetchStart = System.currentTimeMillis()
            var failed = false
            var timedOut = false
            // Stays COMPUTED unless a cache hit sets REUSED or computeVodLookupReport reports
            // another mode through its callback.
            var mode = ComputeMode.COMPUTED
            val cacheKey = MovieVodLookupKey(
                source = source,
                contentStamp = lookupProfileHash,
                identity = IdentityMatching.lookupIdentity(identity),
                mediaFilterEnabled = allowNetwork,
            )
            val collectedReport = try {
                val reusable = if (reuseRecent) {
                    repository.recentVodLookups.lookup(cacheKey)
                } else {
                    null
                }
                if (reusable != null) {
                    mode = ComputeMode.REUSED
                    // A reused report counts as a successful provider straight away, without
                    // running the lookup.
                    successfulProviderCount.incrementAndGet()
                    reusable
                } else {
                    LookupRuntime.runner().runWithTimeout(
                        providerTimeoutMs,
                        { partialStreams ->
                            repository.publishPartialPlaylistProgress(
                                progressMutex,
                                source,
                                sourceProgress,
                                channelScope,
                                accumulatedProviderCount,
                                sources,
                                accumulated,
                                identity,
                                homonyms,
                                partialStreams,
                            )
                        },
                        {
                            repository.computeVodLookupReport(
                                cacheKey,
                                reuseRecent,
                                homonyms,
                                source,
                                identity,
                                allowNetwork,
                                successfulProviderCount,
                            ) { resolvedMode ->
                                mode = resolvedMode
                            }
                        },
                    )
                }
            } catch (timeout: TimeoutCancellationException) {
                // TimeoutCancellationException is itself a cancellation, so ensureActive rethrows
                // if the calling coroutine was cancelled; only the lookup's own timeout is turned
                // into a TIMED_OUT result.
                currentCoroutineContext().ensureActive()
                failed = true
                timedOut = true
                null
            } catch (cancelled: CancellationException) {
                // Caught after the timeout case, so genuine cancellation keeps propagating instead
                // of being treated as a failed source.
                throw cancelled
            } catch (error: Exception) {
                failed = true
                // Any other error marks this source UNAVAILABLE and is only recorded, so a failing
                // provider does not abort the search over the other sources.
                SourceLookupDiagnostics.record(error.message)
                null
            }
            collectedReport?.let { existing ->
                homonyms.register(existing.homonyms)
            }
            // Any report not freshly computed was stored under the lookup identity, so its streams
            // are rebound to the current identity; failures yield an empty list.
            val items = collectedReport?.streams.orEmpty()
                .let { result -> if (mode == ComputeMode.COMPUTED) result else IdentityMatching.rebindStreams(result, identity) }

            // Lookup details, currently unused.
            val durationMs = System.currentTimeMillis() - fetchStart
            val modeLabel = mode.name.lowercase(Locale.ROOT)
            val cacheKeyPreview = Integer.toHexString(cacheKey.lookupKey.toString().hashCode())

            return progressMutex.withLock {
                val profileId = "playlist:${repository.playlistProfileKey(source.playlist)}"
                val profileLabel = source.name
                // Keyed by playlist profile, so this final entry replaces any partial-progress
                // entry for the same playlist while keeping its position in the LinkedHashMap.
                sourceProgress[profileId] = SourceSearchProgress(
                    profileId = profileId,
                    label = profileLabel,
                    type = ListSourceType.PLAYLIST,
                    state = when {
                        // A timeout also sets failed, so it is checked first. For example, a
                        // timeout gives TIMED_OUT, while a lookup that succeeded with zero streams
                        // gives EMPTY.
                        timedOut -> FetchState.TIMED_OUT
                        failed -> FetchState.UNAVAILABLE
                        items.isNotEmpty() -> FetchState.COMPLETE
                        else -> FetchState.EMPTY
                    },
                    itemCount = items.size,
                )
                accumulated += items
                // Incremented once per collect whatever the outcome. With 3 sources, the third
                // finished source gives 3 >= 3, so isComplete becomes true.
                val completed = accumulatedProviderCount.incrementAndGet()
                // Merges from the whole accumulated list, so each emission is a full snapshot
                // rather than a delta.
                val playlistStreams = repository.mergedPlaylistStreams(accumulated, identity, homonyms)
                // trySend does not suspend, so the mutex is never held while waiting on the
                // channel.
                channelScope.trySend(
                    VodSourceLookupProgress(
                        streams = playlistStreams,
                        completedProviders = completed,
                        totalProviders = sources.size,
                        isComplete = completed >= sources.size,
                        sources = sourceProgress.values.toList(),
                    )
                )
            }
        } finally {
            concurrency.release()
        }
    }
}
