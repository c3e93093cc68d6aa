/*
 * Launches one async SourceFetchCollector per Xtream playlist source in the CoroutineScope given
 * to create, then suspends in CoroutineLauncher.awaitAll until all of them finish. Label 0 builds
 * the concurrency gates and launches the collectors. Label 1 returns the awaited result after a
 * resume. Besides the semaphores, every collector receives the same mutex, atomic counters,
 * progress map, producer scope, accumulated list, homonym index and full source list. Counts and
 * progress recorded by one source are therefore visible to the others.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import concurrency.CoroutineLauncher
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * Suspend lambda that starts one SourceFetchCollector per source, all sharing
 * the same three semaphores, and then awaits every one of them.
 */
class ProviderFetchLambda(
    val sources: List<XtreamPlaylistSource>,
    val iptvRepository: IptvRepository,
    val lookupProfileHash: String,
    val identity: PlaybackMediaIdentity,
    val allowNetwork: Boolean,
    val reuseRecent: Boolean,
    val providerTimeoutMs: Long,
    val progressMutex: Mutex,
    val successfulProviderCount: AtomicInteger,
    val sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    val channelFlowOwner: ProducerScope<*>,
    val accumulatedProviderCount: AtomicInteger,
    val accumulated: List<Stream2>,
    val homonyms: HomonymIndex,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The CoroutineScope receiver captured by create, used as the parent scope for every async
     * launch.
     */
    private var scope: Any? = null
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = ProviderFetchLambda(
            sources, iptvRepository, lookupProfileHash, identity, allowNetwork,
            reuseRecent, providerTimeoutMs, progressMutex, successfulProviderCount,
            sourceProgress, channelFlowOwner, accumulatedProviderCount, accumulated,
            homonyms, completion as Continuation<Any?>
        )
        instance.scope = value
        return instance
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ProviderFetchLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val scope = this.scope as CoroutineScope
                // One permit per source, with a floor of 1 because a Semaphore needs at least one
                // permit. Five sources give 5 permits, and an empty list gives 1 with nothing
                // launched.
                val limiter = Semaphore(sources.size.coerceAtLeast(1))
                // Fixed at two permits, whatever the number of sources.
                val providerGate = Semaphore(2)
                // Network work gets two permits when the repository reports reduced concurrency,
                // otherwise three.
                val networkGate = Semaphore(if (iptvRepository.useReducedConcurrency()) 2 else 3)
                // These locals alias the fields without copying, so every collector updates the
                // same counter, map and channel objects.
                val completedCount = successfulProviderCount
                val progressMap = sourceProgress
                val tickCh = channelFlowOwner
                val producedCount = accumulatedProviderCount
                val requestStream = accumulated
                val addHomonyms = homonyms

                // map keeps source order, so deferredList lines up index by index with sources. An
                // empty sources list yields an empty deferredList.
                val deferredList = sources.map { source ->
                    CoroutineLauncher.async(
                        3,
                        null,
                        SourceFetchCollector(
                            iptvRepository,
                            source,
                            limiter,
                            providerGate,
                            networkGate,
                            lookupProfileHash,
                            identity,
                            allowNetwork,
                            reuseRecent,
                            providerTimeoutMs,
                            progressMutex,
                            completedCount,
                            progressMap,
                            tickCh,
                            producedCount,
                            sources,
                            requestStream,
                            addHomonyms,
                            null
                        ),
                        scope
                    )
                }
                // Set before awaiting so that the resume after all collectors finish enters branch
                // 1.
                label = 1
                val awaitResult = CoroutineLauncher.awaitAll(deferredList, this)
                if (awaitResult === suspended) return suspended
                return awaitResult
            }
            1 -> {
                // getOrThrow rethrows any failure reported by awaitAll. Otherwise the awaited
                // value is returned unchanged.
                return result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
