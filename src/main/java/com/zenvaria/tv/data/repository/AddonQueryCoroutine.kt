/*
 * Forwards one addon's query state unchanged and in the same order to started: the shared mutex,
 * progress map, aggregated streams, Ref-boxed flags and counters, id sets, tally and the completed
 * count taken before.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.sync.Mutex
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are mutable boxes, so writes made through them are seen by every caller holding
 * the same box.
 */
private suspend fun AddonQueryCoroutine(
    mutex: Mutex,
    addon: Addon,
    sourceSearch: AddonSourceSearch,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    aggregatedStreams: List<Stream2>,
    evidenceRecorded: Ref.BooleanRef,
    completed: Ref.IntRef,
    queryCount: Int,
    cutWithoutLaneIds: LinkedHashSet<String>,
    laneWatcher: Ref.ObjectRef<Any?>,
    cutAtSlotIds: LinkedHashSet<String>,
    tally: AddonSearchTally,
    completedBefore: Int,
    requeriedIds: HashSet<String>,
    launchRequery: Ref.ObjectRef<Any?>,
) = started(
    mutex,
    addon,
    sourceSearch,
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
