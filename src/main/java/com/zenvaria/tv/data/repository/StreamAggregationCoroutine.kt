package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

suspend fun StreamFetchConfig.StreamAggregationCoroutine(
    addon: Addon,
    mutex: kotlinx.coroutines.sync.Mutex,
    completionTurn: kotlinx.coroutines.sync.Semaphore,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    aggregatedStreams: MutableList<Stream2>,
    evidenceRecorded: kotlin.jvm.internal.Ref.BooleanRef,
    completed: kotlin.jvm.internal.Ref.IntRef,
    queryCount: Int,
    cutWithoutLaneIds: LinkedHashSet<String>,
    laneWatcher: kotlin.jvm.internal.Ref.ObjectRef<kotlinx.coroutines.Job?>,
    cutAtSlotIds: LinkedHashSet<String>,
    tally: AddonProgressTracker,
    completedBefore: Int,
    requeriedIds: HashSet<String>,
    launchRequery: kotlin.jvm.internal.Ref.ObjectRef<(Addon) -> Unit>
) = StreamFetchCoroutine.fetchAddonStreams(
    config = this,
    addon = addon,
    mutex = mutex,
    completionTurn = completionTurn,
    sourceProgress = sourceProgress,
    aggregatedStreams = aggregatedStreams,
    evidenceRecorded = evidenceRecorded,
    completed = completed,
    queryCount = queryCount,
    cutWithoutLaneIds = cutWithoutLaneIds,
    laneWatcher = laneWatcher,
    cutAtSlotIds = cutAtSlotIds,
    tally = tally,
    completedBefore = completedBefore,
    requeriedIds = requeriedIds,
    launchRequery = launchRequery
)
