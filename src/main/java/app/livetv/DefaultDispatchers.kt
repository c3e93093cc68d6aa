/*
 * Finishes a source switch only when it is still the awaited one. The expected id must match the
 * shared expected-id state and the captured next channel's source id, and the switch index must
 * equal the current index. Any mismatch, a missing captured channel or a failure to stop the
 * player passes the index and id to onSourceRecovered. On success it publishes the available list,
 * resets playback sources and runs applyChannelSwitch. It then zeroes the counters and points the
 * expected-id state at the next channel. The Compose states are shared with the code that built
 * this callback, so writes here reach its UI.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

private class DefaultDispatchers(
    private val nextChannelHolder: EnrichedChannel?,
    private val evictionHandler: EvictionHandler,
    private val channelGroups: Map<String, List<Long>>,
    private val channelLookup: Map<Long, EnrichedChannel>,
    private val expectedIdState: MutableState<String?>,
    private val currentIndexState: MutableLongState,
    private val titleState: MutableState<String?>,
    private val subtitleState: MutableState<String?>,
    private val detailState: MutableState<String?>,
    private val availableState: MutableState<List<EnrichedChannel>>,
    private val sourceOptions: Array<lg.g_2<*, *, *, *>>,
    private val player: ExoPlayer,
    private val errorState: MutableState<Banner?>,
    private val reasonState: MutableState<String?>,
    private val expectedId: String?,
    private val candidates: Array<wg.d1_2>,
    private val pendingFlag: q0.u0_2<Boolean>,
    private val retryCount: q0.u0_2<Int>,
    private val lastErrorCount: q0.u0_2<Int>,
    private val switchCount: MutableLongState,
    private val loadingState: MutableState<Boolean>,
    private val timeoutState: q0.u0_2<Boolean>,
    private val stallState: q0.u0_2<Boolean>,
    private val bufferState: q0.u0_2<Boolean>,
    private val stateA: MutableState<String?>,
    private val stateB: MutableState<String?>,
    private val stateC: MutableState<String?>,
    private val stateD: MutableState<String?>,
    private val stateE: MutableState<String?>,
    private val stateF: MutableState<String?>,
    private val stateG: MutableState<Boolean>,
    private val stateH: MutableState<String?>,
    private val stateI: MutableState<String?>,
    private val indexHolder: MutableIntState,
    private val countHolder: MutableIntState,
    private val resetState: q0.u0_2<String?>,
) : (EnrichedChannel, List<EnrichedChannel>, String, String, Long) -> Unit {

    override fun invoke(
        next: EnrichedChannel,
        available: List<EnrichedChannel>,
        reason: String,
        expectedId: String,
        switchIndex: Long,
    ) {
        // A callback whose expected id no longer matches the shared state is not applied; its
        // index and id go to onSourceRecovered instead.
        if (expectedIdState.value == expectedId) {
            nextChannelHolder?.let { exp ->
                if (exp.source.id == expectedId && currentIndexState.longValue == switchIndex) {
                    // Candidates are given in priority order: title, subtitle, detail, the
                    // preferred id resolved from the groups, then the raw source id.
                    val nameArg = firstNonBlank(
                        titleState.value,
                        subtitleState.value,
                        detailState.value,
                        resolvePreferredId(exp.source.id, channelGroups, channelLookup),
                        exp.source.id,
                    )
                    availableState.value = available
                    // Source options are reset with the switch reason before the player is
                    // stopped.
                    sourceOptions.resetPlaybackSource(reason, 12)
                    // The previous stream has to be closed first; if that fails the switch is abandoned.
                    val stopResult = runCatching {
                        (player as d5.i0_2).m0()
                        (player as t4.f_2).a()
                    }
                    // Only the eviction handler and the error banner are updated on this path;
                    // availableState keeps the list written above.
                    if (stopResult.isFailure) {
                        evictionHandler.onSourceRecovered(switchIndex, expectedId)
                        errorState.value = Banner(
                            title = "Não foi possível alternar a fonte",
                            description = "A transmissão anterior não foi encerrada. Tente novamente ou escolha outro canal.",
                            severity = BannerSeverity.Error,
                            showRetry = true,
                        )
                    } else {
                        // expectedId here is the constructor value, not the invoke parameter of
                        // the same name. The switch reason comes from reasonState, not from the
                        // reason argument.
                        applyChannelSwitch(
                            expectedId = this.expectedId,
                            candidates = candidates,
                            pendingFlag = pendingFlag,
                            retryCount = retryCount,
                            lastErrorCount = lastErrorCount,
                            switchCount = switchCount,
                            loadingState = loadingState,
                            timeoutState = timeoutState,
                            stallState = stallState,
                            bufferState = bufferState,
                            stateA = stateA,
                            detailState = detailState,
                            stateB = stateB,
                            stateC = stateC,
                            subtitleState = subtitleState,
                            titleState = titleState,
                            stateD = stateD,
                            stateE = stateE,
                            stateF = stateF,
                            stateG = stateG,
                            stateH = stateH,
                            nameArg = nameArg,
                            switchReason = reasonState.value,
                            changeMode = ChangeMode.EXPLICIT,
                            resetPlayback = true,
                        )
                        // The reason argument is stored only after a successful switch.
                        stateI.value = reason
                        // The index and count holders restart at zero and the reset state is
                        // cleared, so the next channel starts with fresh counters.
                        indexHolder.intValue = 0
                        countHolder.intValue = 0
                        resetState.value = null
                        // After this, a later callback carrying the old id fails the check at the
                        // top and takes the onSourceRecovered path.
                        expectedIdState.value = next.source.id
                        io.sentry.f4.E(stateH, 1)
                    }
                } else {
                    evictionHandler.onSourceRecovered(switchIndex, expectedId)
                }
            } ?: evictionHandler.onSourceRecovered(switchIndex, expectedId)
        } else {
            evictionHandler.onSourceRecovered(switchIndex, expectedId)
        }
    }
}
