package app.livetv

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideGame
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.type

/**
 * Invoked per key event; returning true consumes it. Selection happens only on the first press of
 * a confirm key, while navigation keys are consumed without selecting.
 */
class KeyEventHandler2(
    val onValue: String,
    val offValue: String,
    val action: FocusTarget?,
    val preHandler: FocusRequester?,
    val channels: List<FootballGuideGame>,
    val groups: List<FootballGuideBroadcaster>,
    val programs: List<FootballGuideChannelOption>,
    val key: String,
    val callback: () -> Unit,
    val enabledState: MutableState<Boolean>,
    val focusState: MutableState<Any?>,
    val valueState: MutableState<String?>,
    val flagState: MutableState<Boolean>,
    val selectedId: String,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val selectedChannel: FootballGuideGame?,
    val onSelect: (FootballGuideChannelOption) -> Unit,
    val epgTime: MutableLongState,
    val lastState: MutableState<Any?>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        when {
            // 4 = KEYCODE_BACK, 111 = KEYCODE_ESCAPE
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.Back || 
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.Escape || 
            nativeEvent.keyCode == 4 || nativeEvent.keyCode == 111 -> {
                // Back-style keys are always consumed, but handleBack runs only when KeyEvent.type reports
                // KeyUp, so other phases of the same key do nothing.
                if (KeyEvent(nativeEvent).type == androidx.compose.ui.input.key.KeyEventType.KeyUp) {
                    MatchUiKt.handleBack(key, callback, enabledState, focusState)
                }
                return true
            }
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionUp || 
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionDown -> {
                val currentValue = valueState.value
                // The Key.DirectionUp key is swallowed when the value already equals onValue, and Key.DirectionDown when
                // it equals offValue; otherwise the event falls through to the checks below.
                val isHandledByToggles = if (Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionUp) {
                    currentValue == onValue
                } else {
                    currentValue == offValue
                }
                if (isHandledByToggles) return true
            }
        }
        
        val handler = action
        val enabled = flagState.value
        // Requires the flag, a non-null action and KeyEvent.type of KeyDown; otherwise the event is left
        // unconsumed.
        if (!enabled || handler == null || KeyEvent(nativeEvent).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false
        
        when {
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionUp || 
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionDown || 
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionCenter || 
            Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.Enter -> {
                preHandler?.let {
                    // A failing preHandler is swallowed so it cannot stop the key from being
                    // consumed.
                    runCatching { it.requestFocus() }
                }
                
                val isConfirm = Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionCenter || 
                                Key(nativeEvent.keyCode) == androidx.compose.ui.input.key.Key.Enter
                                
                // A held key (repeatCount above 0) and the Key.DirectionUp/Key.DirectionDown keys are consumed without
                // selecting anything.
                if (nativeEvent.repeatCount == 0 && isConfirm) {
                    val currentSelectedId = selectedId
                    // The action's ordinal picks the list to search; any mapped value other than 1
                    // to 3 throws.
                    when (GamesSwitchMap.switchMap[handler.ordinal]) {
                        1 -> {
                            // No item matching selectedId means nothing is selected, yet the key
                            // is still consumed.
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
                                    // A program is chosen only with a selected game whose kickoff
                                    // passes the guide window check at the epgTime clock.
                                    if (CollectionUtils.guideWindowCheck(it.kickoffAtMs, epgTime.longValue).allowed) {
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
        // Keys outside the four handled ones pass on to other handlers.
        return false
    }
}
