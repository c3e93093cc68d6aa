/*
 * Finishes a hard-cut stream fetch by passing the caller's shared mutable state through to
 * emitStreamUpdates. The Ref holders and collections are read and mutated in place, so the caller
 * sees every change, and the mutex serializes this work with other writers of the same state.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Hard-cut side effects: waits out the in-flight late lane, then takes [mutex]
 * and emits stream updates for the addons cut without a lane.
 */
internal suspend fun aggregateStreams(
    config: StreamFetchConfig,
    mutex: Mutex,
    cutWithoutLaneIds: LinkedHashSet<String>,
    aggregatedStreams: List<Stream2>,
    evidenceRecorded: Ref.BooleanRef,
    completed: Ref.IntRef,
    queryCount: Int,
    laneWatcher: Ref.ObjectRef<Job?>,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    cutAtSlotIds: LinkedHashSet<String>,
    tally: AddonProgressTracker,
    completedBefore: Int,
    requeriedIds: HashSet<String>,
    launchRequery: Ref.ObjectRef<Any?>,
) {
    // Suspending here, before withLock, keeps the mutex free while the late lane finishes.
    config.awaitLateLane()
    mutex.withLock {
        // When every cut addon had a lane, nothing is emitted, but the lock is still taken and
        // released.
        if (cutWithoutLaneIds.isNotEmpty()) {
            emitStreamUpdates(
                config,
                aggregatedStreams,
                evidenceRecorded,
                completed,
                queryCount,
                cutWithoutLaneIds,
                laneWatcher,
                sourceProgress,
                cutAtSlotIds,
                tally,
                completedBefore,
                requeriedIds,
                launchRequery,
            )
        }
    }
}
