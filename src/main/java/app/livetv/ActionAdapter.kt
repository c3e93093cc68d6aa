/*
 * A single function object, typed as (Any?) -> Unit, that runs one of four actions chosen by kind.
 * Each public constructor fixes kind and packs its arguments into arg0 to arg4 in its own order.
 * invoke casts them back in that same order and casts the incoming value to the type the action
 * expects. Kinds 0, 2 and 3 hand off to selectGame, triggerChannelHoldFavorite and
 * moveChannelSelection, while kind 1 updates a per-provider live offset level inline.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.FootballGuideGame
import kotlinx.coroutines.Job
import telemetry.TelemetryLog

/**
 * Needed because invoke casts to generic types such as MutableState<String> and Array<Job?>, which
 * cannot be checked at run time.
 */
@Suppress("UNCHECKED_CAST")
class ActionAdapter private constructor(
    val kind: Int,
    val arg0: Any,
    val arg1: Any,
    val arg2: Any,
    val arg3: Any,
    val arg4: Any,
) : (Any?) -> Unit {

    /**
     * Stores first and second ahead of input, so invoke reads input from arg2, actions from arg3
     * and selectedIndex from arg4.
     */
    constructor(
        input: QuickZapOverlayInput,
        actions: QuickZapOverlayActions,
        selectedIndex: MutableIntState,
        first: MutableState<*>,
        second: MutableState<*>,
    ) : this(3, first, second, input, actions, selectedIndex)

    constructor(
        input: QuickZapOverlayInput,
        holdJobs: Array<Job?>,
        actions: QuickZapOverlayActions,
        first: MutableState<*>,
        second: MutableState<*>,
    ) : this(2, first, second, input, holdJobs, actions)

    constructor(
        policy: StableV2PlaybackPolicy,
        offsets: LinkedHashMap<String, Int>,
        stream: MutableState<*>,
        level: MutableIntState,
        provider: MutableState<String>,
    ) : this(1, policy, offsets, stream, level, provider)

    constructor(
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
    ) : this(0, first, second, third, fourth, fifth)

    /**
     * The primary constructor is private, so kind is only ever 0 to 3 and the else branch runs
     * only for kind 3; a value of the wrong type, or null, makes its cast throw.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> selectGame(
                arg0 as MutableState<*>,
                arg1 as MutableState<*>,
                arg2 as MutableState<*>,
                arg3 as MutableState<*>,
                arg4 as MutableState<*>,
                value as FootballGuideGame,
            )
            1 -> {
                val reason = value as String
                if ((arg2 as MutableState<*>).value == null) {
                    // Raise the live offset one level for this provider, up to the policy's cap
                    val maxLevel = if ((arg0 as StableV2PlaybackPolicy).allowDeepLiveOffset) 8 else 3
                    val levelState = arg3 as MutableIntState
                    // Example: under the deep cap of 8, level 3 becomes 4; under the cap of 3,
                    // level 3 stays 3, so the check below skips the state write, the map update
                    // and the log.
                    val level = minOf(levelState.intValue + 1, maxLevel)
                    if (level != levelState.intValue) {
                        levelState.intValue = level
                        val providerState = arg4 as MutableState<String>
                        (arg1 as MutableMap<String, Int>)[providerState.value] = level
                        TelemetryLog.log(
                            "tv_live_offset",
                            "provider=${providerState.value} level=$level reason=$reason",
                            "warning",
                        )
                    }
                }
            }
            2 -> triggerChannelHoldFavorite(
                arg2 as QuickZapOverlayInput,
                arg3 as Array<Job?>,
                arg4 as QuickZapOverlayActions,
                arg0 as MutableState<*>,
                arg1 as MutableState<*>,
                value as String,
            )
            else -> moveChannelSelection(
                arg2 as QuickZapOverlayInput,
                arg3 as QuickZapOverlayActions,
                arg4 as MutableIntState,
                arg0 as MutableState<*>,
                arg1 as MutableState<*>,
                (value as Number).toInt(),
            )
        }
    }
}
