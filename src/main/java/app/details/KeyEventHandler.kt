package app.details

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.livetv.ChannelTab
import app.livetv.EnrichedChannel

internal class KeyEventHandler(
    private val items: List<Pair<*, (() -> Unit)?>>, private val pressState: TimedFlag, private val clock: () -> Long,
    private val selectedIndex: MutableIntState, private val onBack: MutableState<() -> Unit>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val key = Key(event.keyCode)
        return when {
            key == androidx.compose.ui.input.key.Key.DirectionLeft || key == androidx.compose.ui.input.key.Key.DirectionRight -> {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val dir = if (Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionLeft) -1 else 1
                    // Items must not be empty, since coerceIn(0, -1) throws; otherwise the
                    // selection clamps at both ends.
                    selectedIndex.intValue = (selectedIndex.intValue + dir).coerceIn(0, items.lastIndex)
                }
                true
            }
            // Key.DirectionUp and Key.DirectionDown are consumed with no action so they go no further.
            key == androidx.compose.ui.input.key.Key.DirectionUp || key == androidx.compose.ui.input.key.Key.DirectionDown -> true
            key == androidx.compose.ui.input.key.Key.Enter || key == Key.K || key == androidx.compose.ui.input.key.Key.DirectionCenter -> {
                // Select fires on key up, and only if a fresh key down arrived
                // at least 500 ms after the recorded time
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val now = clock()
                    // Repeats from a held key never arm the select.
                    if (event.repeatCount == 0) {
                        // For example, with timeMillis 1000 a key down at 1300 does not arm, so
                        // its key up does nothing.
                        if (now - pressState.timeMillis >= 500L) {
                            pressState.enabled = true
                        }
                    }
                } else if (keyEvent.type == KeyEventType.KeyUp) {
                    val wasFlagged = pressState.enabled
                    // The flag is cleared before the action runs, so one press fires at most once.
                    pressState.enabled = false
                    if (wasFlagged) {
                        items.getOrNull(selectedIndex.intValue)?.second?.invoke()
                    }
                }
                true
            }
            key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape -> {
                // Back acts on key up; the key down is still consumed.
                if (keyEvent.type == KeyEventType.KeyUp) onBack.value()
                true
            }
            else -> false
        }
    }
}

internal class ChannelBackKeyHandler(
    private val tab: ChannelTab, private val onChannelSelected: (EnrichedChannel) -> Unit,
    private val channel: EnrichedChannel, private val focusRequester: androidx.compose.ui.focus.FocusRequester, private val onBack: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Back acts on key down here, and its key up is not consumed.
        return if (keyEvent.type == KeyEventType.KeyDown &&
            (Key(event.keyCode) == androidx.compose.ui.input.key.Key.Back || Key(event.keyCode) == androidx.compose.ui.input.key.Key.Escape)
        ) {
            // On the EPG tab, back selects the channel and moves focus instead of leaving
            if (tab == ChannelTab.Epg) {
                onChannelSelected(channel)
                focusRequester.requestFocus()
            } else {
                onBack()
            }
            true
        } else {
            false
        }
    }
}
