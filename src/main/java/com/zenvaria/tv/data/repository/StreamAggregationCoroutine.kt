/*
 * Lets a StreamFetchConfig start one addon's stream fetch as an extension call. It passes itself
 * as config, forwards every other argument by name and unchanged to
 * StreamFetchCoroutine.fetchAddonStreams, and returns whatever that call returns. The maps, lists
 * and sets it receives are handed on as the same objects, not copies. Anything the fetch writes
 * into them is therefore seen by the caller and by any other fetch given the same collections.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

suspend fun StreamFetchConfig.StreamAggregationCoroutine(
    addon: Addon,
    mutex: fh.a_2,
    completionTurn: fh.f_2,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    aggregatedStreams: MutableList<Stream2>,
    evidenceRecorded: kotlin.jvm.internal.t_2,
    completed: kotlin.jvm.internal.v_2,
    queryCount: Int,
    cutWithoutLaneIds: LinkedHashSet<String>,
    laneWatcher: kotlin.jvm.internal.x_2,
    cutAtSlotIds: LinkedHashSet<String>,
    tally: AddonProgressTracker,
    completedBefore: Int,
    requeriedIds: HashSet<String>,
    launchRequery: kotlin.jvm.internal.x_2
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
