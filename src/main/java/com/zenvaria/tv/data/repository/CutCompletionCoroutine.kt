/*
 * Wraps a single fetchAddonStreams call for one addon so it can run as a suspending task. The
 * mutex, progress map, aggregated stream list, Ref holders and id sets pass through unchanged.
 * Many instances built over the same objects therefore report into one combined search state.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

class CutCompletionCoroutine(
    private val cut: Addon,
    private val config: StreamFetchConfig,  private val mutex: Mutex,
    private val completionTurn: fh.f_2,
    private val sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    private val aggregatedStreams: List<Stream2>,
    private val evidenceRecorded: Ref.BooleanRef,
    private val completed: Ref.IntRef,
    private val queryCount: Int,
    private val cutWithoutLaneIds: LinkedHashSet<String>,  private val laneWatcher: Ref.ObjectRef<*>,
    private val cutAtSlotIds: LinkedHashSet<String>,
    private val tally: AddonProgressTracker,
    private val completedBefore: Int,
    private val requeriedIds: HashSet<String>,
    private val launchRequery: Ref.ObjectRef<*>
) {
     suspend operator fun invoke() {
         // This wrapper takes no lock and changes no counter itself. It only forwards the captured
         // values, with the addon passed last.
         fetchAddonStreams(config, mutex, completionTurn, sourceProgress, aggregatedStreams, evidenceRecorded, completed, queryCount, cutWithoutLaneIds, laneWatcher, cutAtSlotIds, tally, completedBefore, requeriedIds, launchRequery, cut)
     }
}
