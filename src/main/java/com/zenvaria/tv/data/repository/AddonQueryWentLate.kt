/*
 * Wraps the captured state of one addon query so its late-marking step can later be run as a plain
 * suspend call. Invoking it passes all seventeen values, in constructor order, to
 * StreamFetchCoroutine.markAddonLate. The shared state travels as Ref holders, a mutex, a
 * semaphore and mutable collections, so any change made through these references is seen by every
 * other holder of the same objects.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.StreamSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore

/**
 * Reference to the `wentLate` step of an addon query; hands every captured
 * value of the query on to it.
 */
class AddonQueryWentLate(
    private val mutex: Mutex,
    private val holdsTurn: Ref.BooleanRef,
    private val completionTurn: Semaphore,
    private val tally: AddonSearchTally,
    private val addon: Addon,
    private val sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    private val search: AddonSourceSearch,
    private val aggregatedStreams: List<StreamSource>,
    private val evidenceRecorded: Ref.BooleanRef,
    private val completed: Ref.IntRef,
    private val queryCount: Int,
    private val cutWithoutLaneIds: LinkedHashSet<String>,
    private val laneWatcher: Ref.ObjectRef<Job?>,
    private val cutAtSlotIds: LinkedHashSet<String>,
    private val completedBefore: Int,
    private val requeriedIds: HashSet<String>,
    private val launchRequery: Ref.ObjectRef<MutableList<Deferred<Unit>>>
) {
    /**
     * The argument order must match markAddonLate's parameters. queryCount and completedBefore are
     * both Int, and cutWithoutLaneIds and cutAtSlotIds are both LinkedHashSet<String>, so swapping
     * either pair would still compile.
     */
    suspend operator fun invoke() = StreamFetchCoroutine.markAddonLate(
        mutex, holdsTurn, completionTurn, tally, addon,
        sourceProgress, search, aggregatedStreams, evidenceRecorded,
        completed, queryCount, cutWithoutLaneIds, laneWatcher,
        cutAtSlotIds, completedBefore, requeriedIds, launchRequery,
    )
}
