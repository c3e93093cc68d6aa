/*
 * Starts a new source round for a channel when invoked with a round plan, its opening source and
 * the list of candidate sources. The shared long state serves as a sequence counter: its value is
 * read for timing before it is advanced, then passed along to the round setup. The many Compose
 * states are handed through to startRound unchanged, after which this action records the opening
 * source, the candidate list and bumped counters, and applies the timing computed at the start.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

class RoundStartAction(
    private val store: ReadCancellationLiveTvActivity,
    private val ringBuffer: Array<Boolean?>,
    private val backgroundCommand: MutableLongState,
    private val defaultCommand: Array<Function3<*, *, *, *>?>,
    private val expire: String,
    private val contextTabType: Array<wg.d1_2>,
    private val contextTabId: q0.u0_2,
    private val menuOptions: q0.u0_2,
    private val menuParentId: q0.u0_2,
    private val option: MutableState<Any?>,
    private val topLevelItems: q0.u0_2,
    private val trackingEnabled: q0.u0_2,
    private val defaultValue: q0.u0_2,
    private val navigatedTabs: MutableState<Any?>,
    private val navigatedLibraries: MutableState<Any?>,
    private val currentEpgProgram: MutableState<Any?>,
    private val currentMedia: MutableState<Any?>,
    private val invoke: MutableState<Any?>,
    private val reason: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val automaticRetryHolder: MutableState<Any?>,
    private val episodeId: MutableState<Any?>,
    private val streams: MutableState<Any?>,
    private val currentSeason: MutableState<Int>,
    private val currentEpisode: MutableState<String?>,
    private val channelName: MutableState<List<EnrichedChannel>?>,
    private val epgProgram: MutableState<Any?>,
    private val currentRoundIndex: MutableIntState,
) : (RoundPlan, EnrichedChannel, List<EnrichedChannel>) -> Unit {

    override fun invoke(plan: RoundPlan, opening: EnrichedChannel, sources: List<EnrichedChannel>) {
        // The sequence is captured before the increment below, so the timing belongs to the value
        // the round started with.
        val sequence = backgroundCommand.longValue
        val timing = store.timingFor(opening, sequence, false)
        val automatic = plan.automatic
        // The diagnostic name and the change mode both follow plan.automatic, so automatic rounds
        // are recorded and started as recovery, manual ones as explicit changes.
        val roundName = if (automatic) "automatic_source_round" else "manual_source_round"
        recordDiagnostic(defaultCommand, roundName, 12)
        // Advancing the counter before startRound means the round setup sees the new sequence
        // value.
        backgroundCommand.longValue = backgroundCommand.longValue + 1L
        val channel = plan.channel
        val channelId = channel.channelId
        val changeMode = if (automatic) ChangeMode.AUTOMATIC_RECOVERY else ChangeMode.EXPLICIT
        startRound(
            expire,
            contextTabType,
            contextTabId,
            menuOptions,
            menuParentId,
            backgroundCommand,
            option,
            topLevelItems,
            trackingEnabled,
            defaultValue,
            navigatedTabs,
            navigatedLibraries,
            currentEpgProgram,
            currentMedia,
            invoke,
            reason,
            errorMessage,
            automaticRetryHolder,
            episodeId,
            streams,
            currentSeason,
            channelId,
            channel.channelKey,
            changeMode,
            true,
        )
        // These updates run only after startRound returns, so they overwrite whatever the round
        // setup left in these states.
        val source = opening.source
        currentEpisode.value = source.id()
        channelName.value = sources
        // Only the first slot of the shared array is set; other slots are left as they were.
        ringBuffer[0] = true
        epgProgram.value = null
        // Both counters move by one per round; the second reads through readIntState before
        // writing back.
        currentRoundIndex.intValue = currentRoundIndex.intValue + 1
        currentSeason.value = readIntState(currentSeason) + 1
        // The timing pair was computed from the opening source and the sequence captured at the
        // top, not from the incremented counter.
        applyPlaybackTiming(store, backgroundCommand, timing.first, timing.second)
        // The channel id is noted before the source id, once each per round.
        noteSourceId(channel.channelId)
        noteSourceId(source.id())
    }
}
