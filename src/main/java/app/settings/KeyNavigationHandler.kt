/*
 * Turns a key-down event into list navigation: back keys call onBack, previous and next keys move
 * the selection by one within the list bounds, and select keys pass the current item to
 * onItemSelected. selectedIndex is fixed when the handler is built, so a new index goes out only
 * through onIndexChange, and a new handler is needed to act on it.
 */
package app.settings

import app.input.KeyCodes
import app.input.KeyEventWrapper
import app.input.KeyEvents
import app.keys.KeyCodeMapper

class KeyNavigationHandler(
        private val onBack: () -> Unit,
        private val selectedIndex: Int,
        private val onIndexChange: (Int) -> Unit,
        private val items: List<*>,
        private val onItemSelected: (Any?) -> Unit
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(keyEvent: KeyEventWrapper): Boolean {
        val event = keyEvent.event
        // Event type 2 is a key-down event
        if (KeyEvents.action(event) == 2) {
            val tvKey = KeyCodeMapper.map(event.keyCode)
            when {
                KeyCodes.matches(tvKey, KeyCodes.BACK) ||
                        KeyCodes.matches(tvKey, KeyCodes.BACK_SECONDARY) -> {
                    onBack()
                    return true
                }
                KeyCodes.matches(tvKey, KeyCodes.PREV) -> {
                    // At index 0 the key is still consumed but the index does not change.
                    if (selectedIndex > 0) onIndexChange(selectedIndex - 1)
                    return true
                }
                KeyCodes.matches(tvKey, KeyCodes.NEXT) -> {
                    // On an empty list items.size - 1 is -1, so no move happens.
                    if (selectedIndex < items.size - 1) onIndexChange(selectedIndex + 1)
                    return true
                }
                KeyCodes.matches(tvKey, KeyCodes.SELECT) ||
                        KeyCodes.matches(tvKey, KeyCodes.SELECT_SECONDARY) -> {
                    if (items.isNotEmpty()) {
                        // selectedIndex must lie in 0 until items.size here, or the lookup throws.
                        onItemSelected(items[selectedIndex])
                    }
                    return true
                }
            }
        }
        // Other actions and unmatched keys return false so the event can be handled elsewhere.
        return false
    }
}
