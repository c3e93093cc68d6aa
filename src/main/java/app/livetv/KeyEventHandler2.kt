/*
 * Decides whether a key event on the football guide is consumed. Back and escape keys are always
 * consumed; the keys matched by b_2.c and b_2.d are swallowed when valueState already equals
 * onValue or offValue respectively. Otherwise, with flagState set, a non-null action and d_2.z
 * giving 2, four keys run preHandler and are consumed. The b_2.g and b_2.v keys on a first press
 * also select the game, broadcaster or channel option that selectedId names, chosen by the
 * action's mapped value in GamesSwitchMap.
 */
package app.livetv

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideGame
import g1.m_2
import ng.a_2
import q0.u0_2
import q0.z0_2
import q1.b_2
import q1.c_2
import q1.d_2

class KeyEventHandler2(
    val onValue: String,
    val offValue: String,
    val action: FocusTarget?,
    val preHandler: m_2?,
    val channels: List<FootballGuideGame>,
    val groups: List<FootballGuideBroadcaster>,
    val programs: List<FootballGuideChannelOption>,
    val key: String,
    val callback: () -> Unit,
    val enabledState: u0_2<Boolean>,
    val focusState: u0_2<Any?>,
    val valueState: u0_2<String?>,
    val flagState: u0_2<Boolean>,
    val selectedId: String,
    val firstState: u0_2<Any?>,
    val secondState: u0_2<Any?>,
    val thirdState: u0_2<Any?>,
    val selectedChannel: FootballGuideGame?,
    val onSelect: (FootballGuideChannelOption) -> Unit,
    val epgTime: z0_2,
    val lastState: u0_2<Any?>
) : (c_2) -> Boolean {
    override fun invoke(event: c_2): Boolean {
        val nativeEvent = event.a
        when {
            // 4 = KEYCODE_BACK, 111 = KEYCODE_ESCAPE
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.b) || 
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.w) || 
            nativeEvent.keyCode == 4 || nativeEvent.keyCode == 111 -> {
                // handleBack runs only when d_2.z gives 1, but the key is consumed either way, so
                // no other handler sees it.
                if (d_2.z(nativeEvent) == 1) {
                    MatchUiKt.handleBack(key, callback, enabledState, focusState)
                }
                return true
            }
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.c) || 
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.d) -> {
                val currentValue = valueState.value
                val isHandledByToggles = if (b_2.a(a_2.c(nativeEvent.keyCode), b_2.c)) {
                    currentValue == onValue
                } else {
                    currentValue == offValue
                }
                // When the value does not match, the event falls through to the general handling
                // below.
                if (isHandledByToggles) return true
            }
        }
        
        val handler = action
        val enabled = flagState.value
        // Returning false leaves the event to other handlers whenever handling is disabled, no
        // action is set, or d_2.z is not 2.
        if (!enabled || handler == null || d_2.z(nativeEvent) != 2) return false
        
        when {
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.c) || 
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.d) || 
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.g) || 
            b_2.a(a_2.c(nativeEvent.keyCode), b_2.v) -> {
                // runCatching swallows any failure of preHandler, so the key is still handled and
                // consumed.
                preHandler?.let {
                    runCatching { it.a() }
                }
                
                val isConfirm = b_2.a(a_2.c(nativeEvent.keyCode), b_2.g) || 
                                b_2.a(a_2.c(nativeEvent.keyCode), b_2.v)
                                
                // Requiring repeatCount 0 keeps a held key from repeating the selection.
                if (nativeEvent.repeatCount == 0 && isConfirm) {
                    val currentSelectedId = selectedId
                    // Any mapped value other than 1, 2 or 3 throws NoWhenBranchMatchedException.
                    when (GamesSwitchMap.switchMap[handler.ordinal]) {
                        1 -> {
                            // With no game matching the id, nothing is selected but the key stays
                            // consumed.
                            val selectedGame = channels.firstOrNull { it.id == currentSelectedId }
                            if (selectedGame != null) {
                                MatchUiKt.selectGame(firstState, secondState, thirdState, enabledState, focusState, selectedGame)
                            }
                        }
                        2 -> {
                            val selectedGroup = groups.firstOrNull { MatchUiKt.channelKey(it) == currentSelectedId }
                            if (selectedGroup != null) {
                                MatchUiKt.updateChannelChoice(
                                    selectedChannel, onSelect, epgTime, lastState, thirdState, enabledState, selectedGroup
                                )
                            }
                        }
                        3 -> {
                            val selectedProgram = programs.firstOrNull { MatchUiKt.broadcasterKey(it) == currentSelectedId }
                            if (selectedProgram != null) {
                                selectedChannel?.let {
                                    // The option is chosen only when a game is selected and
                                    // guideWindowCheck allows its kickoff at epgTime.h().
                                    if (CollectionUtils.guideWindowCheck(it.kickoffAtMs, epgTime.h()).allowed) {
                                        onSelect.invoke(selectedProgram)
                                    }
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                return true
            }
        }
        return false
    }
}
