/*
 * Collects StreamResult values from one addon's stream flow and folds each into state owned by the
 * caller. Each result is handled while holding the supplied Mutex: its streams are appended to the
 * aggregated list, this addon's stream count and failure flag are overwritten, per-addon progress
 * is updated, and the merged state is passed on through StreamFetchCoroutine.emitStreamUpdates.
 * The Ref holders and collections are shared with the caller, so writes to them belong inside the
 * lock.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex

class StreamCollector2(
    private val mutex: Mutex,
    private val aggregatedStreams: MutableList<Stream2>,
    private val serverStreams: Ref.IntRef,
    private val serverFailed: Ref.BooleanRef,
    private val addon: Addon,
    private val markedComplete: Ref.BooleanRef,
    private val completed: Ref.IntRef,
    private val tally: AddonProgressTracker,
    private val config: StreamFetchConfig,
    private val sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    private val evidenceRecorded: Ref.BooleanRef,
    private val queryCount: Int,
    private val cutWithoutLaneIds: LinkedHashSet<String>,
    private val laneWatcher: Ref.ObjectRef<*>,
    private val cutAtSlotIds: LinkedHashSet<String>,
    private val completedBefore: Int,
    private val requeriedIds: HashSet<String>,
    private val launchRequery: Ref.ObjectRef<*>
) : FlowCollector<Any?> {
    /**
     * A value that is not a StreamResult fails the cast with ClassCastException, so the upstream
     * flow must emit only StreamResult.
     */
    override suspend fun emit(value: Any?) {
        processStreamResult(value as StreamResult)
    }

    /**
     * Process single StreamResult - emit partial results immediately
     */
    suspend fun processStreamResult(we: StreamResult) {
        mutex.lock()
        try {
            wf.u_2.C(aggregatedStreams, ChannelCatalog(2))
            aggregatedStreams.addAll(we.streams)
            // Overwritten, not added: results of 3 and then 5 streams leave 5 here, while the
            // aggregated list gains 8.
            serverStreams.element = we.streams.size
            serverFailed.element = we.failed
            StreamFetchCoroutine.updateAddonStates(
                config = config,
                sourceProgress = sourceProgress,
                addon = addon,
                streams = we.streams,
                isFinal = we.isFinal,
                failed = we.failed
            )
            // The markedComplete flag counts completion once per addon, so a second final result
            // neither increments completed nor calls markDone again.
            if (we.isFinal && !markedComplete.element) {
                completed.element++
                markedComplete.element = true
                tally.markDone(addon.id)
            }
            // Runs after the completion bookkeeping, so the update it emits sees the already
            // incremented completed count.
            StreamFetchCoroutine.emitStreamUpdates(
                config = config,
                aggregatedStreams = aggregatedStreams,
                evidenceRecorded = evidenceRecorded,
                completed = completed,
                total = queryCount,
                cutWithoutLaneIds = cutWithoutLaneIds,
                laneWatcher = this.laneWatcher,
                sourceProgress = sourceProgress,
                cutAtSlotIds = cutAtSlotIds,
                tally = tally,
                completedBefore = completedBefore,
                requeriedIds = requeriedIds,
                launchRequery = launchRequery
            )
        } finally {
            // Released in finally, so an exception from either update call cannot leave the mutex
            // held and stall later results.
            mutex.unlock()
        }
    }
}
