/*
 * Runs a catch-up round for the tracker's current plan, repeatedly choosing the best-quality
 * source that may be started now. Each pass reads fresh state through the supplied holders and
 * asks the tracker whether the round is ready before gathering sources. A chosen source is either
 * delivered at once, or the plan timestamp and wake-up are moved forward. When no source can start
 * yet, the next check follows the earliest start time.
 */
package app.livetv

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import q0.u0_2

class QualityResolveLoop(private val tracker: CatchupWindowTracker, private val roundState: u0_2<() -> LiveTvSourceRoundUiState>, private val networkAvailable: u0_2<() -> Boolean>, private val navigationOpen: u0_2<() -> Boolean>, private val stillActive: u0_2<() -> Boolean>, private val repository: LiveTvCache, private val playbackRecovery: PlaybackRecovery, private val scheduleWake: u0_2<(Long) -> Unit>, private val instantDelivery: u0_2<() -> Boolean>, private val deliver: u0_2<(LiveTvSourceRoundPlan, EnrichedChannel, List<EnrichedChannel>) -> Unit>) {
    suspend fun run() {
        val plan = tracker.getCurrent() ?: return
        while (true) {
            val state = roundState.value()
            val now = SystemClock.elapsedRealtime()
            // SCHEDULE polls again after a second, while READY falls through to source selection.
            when (tracker.evaluateState(plan, state.buildRoundState(networkAvailable.value(), navigationOpen.value()), now)) {
                CatchupEvaluation.COMPLETE -> {
                    return
                }
                CatchupEvaluation.SCHEDULE -> {
                    delay(1000L)
                    continue
                }
                CatchupEvaluation.READY -> {
                }
            }
            val active = plan.context
            // The round ends if the shown channel is no longer the plan's source.
            val candidate = state.channel?.takeIf { it.source.physicalId() == active.physicalId } ?: return
            // An inactive round releases the tracker's current plan and pending flag before
            // exiting.
            if (!stillActive.value()) { tracker.current.value = null; tracker.pending = false; return }
            val group = state.snapshot
            val hasSnapshotAttempt = group != null && group.isComplete() && group.matchesOrigin(active.configHash, active.profileId, active.playlistId, active.categoryId)
            // A matching snapshot is reused for manual rounds; otherwise the stream is refreshed
            val refreshed = if (plan.automatic || !hasSnapshotAttempt) {
                withTimeoutOrNull(12000L) { RefreshStreamCoroutine(repository = repository, channelToFetch = candidate, state = state, plan = plan).load() }
            } else null
            // Sources come from the first usable origin: the refreshed group, then the snapshot,
            // then the retained sources if they contain the candidate. An empty result falls back
            // to the candidate alone.
            val available =
                when {
                    refreshed != null && refreshed.isComplete() && refreshed.matchesOrigin(active.configHash, active.profileId, active.playlistId, active.categoryId) ->
                        refreshed.eligibleSources
                    hasSnapshotAttempt ->
                        group?.eligibleSources.orEmpty()
                    state.retainedSources.any { it.source.physicalId() == candidate.source.physicalId() } ->
                        state.retainedSources
                    else ->
                        emptyList()
                }.ifEmpty { listOf(candidate) }
            val evaluationTime = SystemClock.elapsedRealtime()
            val bestQuality = roundState.value().initialQuality
            val automaticSwitch = roundState.value().automaticSwitch
            val playbackStart = OptionAction(playbackRecovery, state, candidate, 1)
            val pool = if (automaticSwitch) available.ifEmpty { listOf(candidate) }.distinctBy { it.source.physicalId() } else listOf(candidate)
            // Only sources whose earliest allowed start is not in the future are eligible now.
            val candidates = pool.filter { playbackStart(it) <= evaluationTime }
            val chosen = pickBestVariant(candidates, bestQuality, emptySet(), emptySet(), true)
            val retry = if (candidates.isEmpty()) pool.minOfOrNull { playbackStart(it) } else null
            if (chosen != null) {
                if (!stillActive.value()) { tracker.current.value = null; tracker.pending = false; return }
                val roundInput = roundState.value().buildRoundState(networkAvailable.value(), navigationOpen.value())
                val originalTime = SystemClock.elapsedRealtime()
                // State is checked again after the refresh suspension, because the round may have
                // changed in the meantime.
                if (tracker.evaluateState(plan, roundInput, originalTime) != CatchupEvaluation.READY) return
                tracker.pending = true
                if (instantDelivery.value()) {
                    deliver.value(plan, chosen, available)
                    return
                }
                // Without instant delivery, the plan is pushed 30 seconds ahead and the loop
                // re-evaluates after one second.
                val retryTime = SystemClock.elapsedRealtime() + 30000L
                tracker.updateTimestamp(plan, retryTime)
                scheduleWake.value(retryTime)
                delay(1000L)
            } else {
                // The wait is always at least a second. For example, an evaluation at 10000 with
                // retry 10400 gives 11000, and no retry gives 40000, whose delay is clamped to
                // 15000.
                val nextCheck = maxOf(evaluationTime + 1000L, retry ?: (evaluationTime + 30000L))
                tracker.updateTimestamp(plan, nextCheck)
                scheduleWake.value(nextCheck)
                delay((nextCheck - evaluationTime).coerceIn(1000L, 15000L))
            }
        }
    }
}
