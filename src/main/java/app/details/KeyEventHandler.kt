/*
 * Turns key events into moves, selection and back actions over a list of items, each paired with
 * an optional callback. Key.e and Key.f step the selected index, Key.c and Key.d are swallowed,
 * and select keys use pressState to arm on key down and fire on key up. ChannelBackKeyHandler acts
 * only on back key down and picks its action by tab.
 */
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
            key == Key.e || key == Key.f -> {
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val dir = if (Key(event.keyCode) == Key.e) -1 else 1
                    // The index is clamped to the list, so Key.e at index 0 stays at 0 and Key.f
                    // at lastIndex stays there.
                    selectedIndex.intValue = (selectedIndex.intValue + dir).coerceIn(0, items.lastIndex)
                }
                // Key up is consumed as well, so neither half of the press reaches other handlers.
                true
            }
            key == Key.c || key == Key.d -> true
            key == Key.v || key == Key.K || key == Key.g -> {
                // Select fires on key up, and only if a fresh key down arrived
                // at least 500 ms after the recorded time
                if (keyEvent.type == KeyEventType.KeyDown) {
                    val now = clock()
                    // Auto-repeats of a held key have repeatCount above zero and can never arm the
                    // flag.
                    if (event.repeatCount == 0) {
                        // With timeMillis 1000, a key down at 1400 is 400 ms later and does not
                        // arm; one at 1600 does.
                        if (now - pressState.timeMillis >= 500L) {
                            pressState.enabled = true
                        }
                    }
                } else if (keyEvent.type == KeyEventType.KeyUp) {
                    // The flag is cleared before the callback runs, so a later key up without a
                    // fresh armed key down does nothing; getOrNull and the nullable callback turn
                    // a bad index or a missing action into a no-op.
                    val wasFlagged = pressState.enabled
                    pressState.enabled = false
                    if (wasFlagged) {
                        items.getOrNull(selectedIndex.intValue)?.second?.invoke()
                    }
                }
                true
            }
            key == Key.b || key == Key.w -> {
                // The lambda is read from the state when the key goes up, so the latest stored
                // back action runs.
                if (keyEvent.type == KeyEventType.KeyUp) onBack.value()
                true
            }
            else -> false
        }
    }
}

/**
 * Any event that is not a back key down returns false and is left for other handlers.
 */
internal class ChannelBackKeyHandler(
    private val tab: ChannelTab, private val onChannelSelected: (EnrichedChannel) -> Unit,
    private val channel: EnrichedChannel, private val focusRequester: g1.m_2, private val onBack: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        return if (keyEvent.type == KeyEventType.KeyDown &&
            (Key(event.keyCode) == Key.b || Key(event.keyCode) == Key.w)
        ) {
            // On the EPG tab, back selects the channel and moves focus instead of leaving
            if (tab == ChannelTab.Epg) {
                onChannelSelected(channel)
                focusRequester.a()
            } else {
                onBack()
            }
            true
        } else {
            false
        }
    }
}
