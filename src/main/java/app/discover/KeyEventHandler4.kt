/*
 * Maps key events of type 2 onto three callbacks and returns whether one of them ran. Both
 * branches test PRIMARY before SECONDARY, so a key matching both runs only onPrimary; the branches
 * differ only in how they recognise the third, menu action.
 */
package app.discover

import keyinput.KeyCodes
import keyinput.KeyEventWrapper
import keyinput.KeyEvents
import keymapping.KeyCodeMapper
import playback.isSelectKeyEvent

/**
 * Key handler that runs one of three actions for events of type 2; kind 0 treats any select key
 * as the third action, other kinds only [KeyCodes.SELECT] and [KeyCodes.ENTER].
 */
class KeyEventHandler4(
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val onMenu: () -> Unit,
    val kind: Int,
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(keyEvent: KeyEventWrapper): Boolean {
        return when (kind) {
            0 -> {
                val event = keyEvent.nativeEvent
                // Any other event type returns false without calling a callback.
                if (KeyEvents.type(event) != 2) return false
                if (KeyCodes.matches(KeyCodeMapper.toKey(event.keyCode), KeyCodes.PRIMARY)) {
                    onPrimary()
                    true
                } else if (KeyCodes.matches(KeyCodeMapper.toKey(event.keyCode), KeyCodes.SECONDARY)) {
                    onSecondary()
                    true
                } else if (event.isSelectKeyEvent()) {
                    onMenu()
                    true
                } else {
                    false
                }
            }

            else -> {
                val event = keyEvent.nativeEvent
                if (KeyEvents.type(event) != 2) return false
                // The mapped key is computed once and reused by every check below.
                val keyCode = KeyCodeMapper.toKey(event.keyCode)
                if (KeyCodes.matches(keyCode, KeyCodes.PRIMARY)) {
                    onPrimary()
                    true
                } else if (KeyCodes.matches(keyCode, KeyCodes.SECONDARY)) {
                    onSecondary()
                    true
                } else if (KeyCodes.matches(keyCode, KeyCodes.SELECT) || KeyCodes.matches(
                        keyCode,
                        KeyCodes.ENTER
                    )
                ) {
                    // Here only SELECT or ENTER reach onMenu; every other key falls through to
                    // false.
                    onMenu()
                    true
                } else {
                    false
                }
            }
        }
    }
}
