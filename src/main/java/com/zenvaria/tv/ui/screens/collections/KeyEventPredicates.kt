package com.zenvaria.tv.ui.screens.collections
import androidx.compose.ui.input.key.type

/**
 * Lambda type for key-event tests; the companion holds shared instances used by the key handler.
 */
internal fun interface KeyEventPredicates : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    companion object {
        val KEY_TO_ACTION = KeyEventPredicates {
            h8.b0_2.k0(androidx.compose.ui.input.key.Key(it.nativeKeyEvent.keyCode))
        }
        val ALWAYS_FALSE = KeyEventPredicates { false }

        // Event type 2 is a key-down event.
        val IS_KEY_DOWN_MATCH = KeyEventPredicates {
            // Needs both key-down and the androidx.compose.ui.input.key.Key.DirectionUp key code, so key-up events never match.
            androidx.compose.ui.input.key.KeyEvent(it.nativeKeyEvent).type == androidx.compose.ui.input.key.KeyEventType.KeyDown && androidx.compose.ui.input.key.Key(it.nativeKeyEvent.keyCode) == androidx.compose.ui.input.key.Key.DirectionUp
        }
    }
}
