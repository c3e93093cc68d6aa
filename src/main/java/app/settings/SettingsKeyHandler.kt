/*
 * Turns key events into actions for a two-choice dialog and returns whether each key was consumed.
 * Only key-down events count. Back or Escape dismiss, left and right move the selected index, and
 * Enter or the centre key fire the selected choice. The mode decides which index confirms, and
 * unhandled keys return false so they pass on.
 */
package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SettingsKeyHandler(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val selectedIndex: MutableIntState,
    private val mode: Int,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        return when (mode) {
            // Mode 1: left lowers the index only above 0 and right raises it only below 1. On
            // Enter, index 0 confirms and any other index dismisses.
            1 -> {
                if (event.type != KeyEventType.KeyDown) { false } else {
                    when (event.key) {
                        Key.Back, Key.Escape -> { onDismiss(); true }
                        Key.DirectionLeft   -> { if (selectedIndex.intValue > 0) selectedIndex.intValue -= 1 ; true }
                        Key.DirectionRight  -> { if (selectedIndex.intValue < 1) selectedIndex.intValue += 1 ; true }
                        Key.Enter, Key.DirectionCenter -> {
                            if (selectedIndex.intValue == 0) onConfirm() else onDismiss()
                            true
                        }
                        else -> false
                    }
                }
            }
            // Mode 0: left and right set the index straight to 0 or 1. On Enter, 0 dismisses and 1
            // confirms; any other index leaves Enter unconsumed.
            0 -> {
                if (event.type != KeyEventType.KeyDown) { false } else {
                    when (event.key) {
                        Key.Back, Key.Escape -> { onDismiss(); true }
                        Key.DirectionLeft   -> { selectedIndex.intValue = 0; true }
                        Key.DirectionRight  -> { selectedIndex.intValue = 1; true }
                        Key.Enter, Key.DirectionCenter -> {
                            when (selectedIndex.intValue) {
                                0 -> { onDismiss(); true }
                                1 -> { onConfirm(); true }
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
            }
            else -> {
                // Any other mode: same jumps as mode 0, but on Enter index 0 dismisses and every
                // other index confirms, so Enter is always consumed.
                if (event.type != KeyEventType.KeyDown) { false } else {
                    when (event.key) {
                        Key.Back, Key.Escape -> { onDismiss(); true }
                        Key.DirectionLeft   -> { selectedIndex.intValue = 0; true }
                        Key.DirectionRight  -> { selectedIndex.intValue = 1; true }
                        Key.Enter, Key.DirectionCenter -> {
                            if (selectedIndex.intValue == 0) onDismiss() else onConfirm()
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }
}
