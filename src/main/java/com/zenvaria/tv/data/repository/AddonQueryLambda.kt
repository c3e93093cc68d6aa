package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

/** Binds the shared state of one addon query to its `started` step. */
internal fun AddonSourceSearch.startedStep(
    mutex: Mutex,
    addon: Addon,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    aggregatedStreams: MutableList<Stream>,
    evidenceRecorded: Ref.BooleanRef,
    completed: Ref.IntRef,
    queryCount: Int,
    cutWithoutLaneIds: LinkedHashSet<String>,
    laneWatcher: Ref.ObjectRef<Job?>,
    cutAtSlotIds: LinkedHashSet<String>,
    tally: AddonSearchTally,
    completedBefore: Int,
    requeriedIds: HashSet<String>,
    launchRequery: Ref.ObjectRef<Job?>,
): suspend () -> Any? = {
    started(
        mutex,
        addon,
        this,
        sourceProgress,
        aggregatedStreams,
        evidenceRecorded,
        completed,
        queryCount,
        cutWithoutLaneIds,
        laneWatcher,
        cutAtSlotIds,
        tally,
        completedBefore,
        requeriedIds,
        launchRequery,
    )
}
