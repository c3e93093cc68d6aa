/*
 * Turns Compose key events into calls to five callbacks and returns whether each event was
 * consumed. mode picks the key layout once, at construction. Mode 0 maps Enter and the D-pad
 * center to confirmAction, and each arrow to its own action, always consuming those keys. Any
 * other mode moves the callbacks one key along, and returns each arrow callback's own result as
 * the consumed flag.
 */
package app.playback2

import android.view.KeyEvent
import androidx.compose.ui.input.key.type

/**
 * An instance can be passed directly wherever Compose expects a (KeyEvent) -> Boolean handler.
 */
class KeyEventHandler(
    private val confirmAction: () -> Any?,
    private val leftAction: () -> Any?,
    private val rightAction: () -> Any?,
    private val upAction: () -> Any?,
    private val downAction: () -> Any?,
    private val mode: Int,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        // Only 0 selects the navigation layout, so every nonzero mode (for example 1 or -1) uses
        // handleConfirm.
        return when (mode) {
            0 -> handleNavigation(keyEvent)
            else -> handleConfirm(keyEvent)
        }
    }

    private fun handleNavigation(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event: KeyEvent = keyEvent.nativeKeyEvent
        // Only key-down events (type 2) are handled
        if (androidx.compose.ui.input.key.KeyEvent(event).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false
        val code = androidx.compose.ui.input.key.Key(event.keyCode)
        return when {
            // Each matched key runs its callback and returns true whatever the callback returns.
            // Unmatched keys return false so they reach other handlers.
            code == androidx.compose.ui.input.key.Key.Enter || code == androidx.compose.ui.input.key.Key.DirectionCenter -> { confirmAction(); true }
            code == androidx.compose.ui.input.key.Key.DirectionLeft -> { leftAction(); true }
            code == androidx.compose.ui.input.key.Key.DirectionRight -> { rightAction(); true }
            code == androidx.compose.ui.input.key.Key.DirectionUp -> { upAction(); true }
            code == androidx.compose.ui.input.key.Key.DirectionDown -> { downAction(); true }
            else -> false
        }
    }

    private fun handleConfirm(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event: KeyEvent = keyEvent.nativeKeyEvent
        // Only key-down events (type 2) are handled
        if (androidx.compose.ui.input.key.KeyEvent(event).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false
        val code = androidx.compose.ui.input.key.Key(event.keyCode)
        return when {
            // The callback must return a Boolean, or the cast throws; its value decides whether
            // the arrow key is consumed.
            code == androidx.compose.ui.input.key.Key.DirectionLeft -> confirmAction() as Boolean
            code == androidx.compose.ui.input.key.Key.DirectionRight -> leftAction() as Boolean
            code == androidx.compose.ui.input.key.Key.DirectionUp -> rightAction() as Boolean
            code == androidx.compose.ui.input.key.Key.DirectionDown -> upAction() as Boolean
            // The Key.DirectionCenter and Key.Enter codes both run downAction and are always consumed.
            code == androidx.compose.ui.input.key.Key.DirectionCenter -> { downAction(); true }
            code == androidx.compose.ui.input.key.Key.Enter -> { downAction(); true }
            else -> false
        }
    }
}
