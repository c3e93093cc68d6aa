/*
 * Turns remote and keyboard key events into moves over a vertical list of navigation entries, and
 * keeps the selected index and an active flag in Compose state. handleKey maps the key code to a
 * NavDirection. On key-down it works out a DpadResult and applies it: it moves the selection,
 * dismisses, fires an action, or lets the event pass. When it dismisses on Back or fires an
 * action, it records that key in a PendingKey. consumePending then swallows the repeats and the
 * release of that key that arrive later. focusHome puts the selection on the HOME option and sets
 * the navigator active.
 */
package app.delegate

import android.view.KeyEvent
import kotlin.NoWhenBranchMatchedException
import app.playback3.DpadAction
import androidx.compose.ui.input.key.type

class KeyNavigator {
    /**
     * Compose state, so a composable that reads it through isActive recomposes when it changes;
     * only focusHome sets it in this class.
     */
    @JvmField val active = androidx.compose.runtime.mutableStateOf(false, androidx.compose.runtime.structuralEqualityPolicy())
    /**
     * Can fall outside the current entries list; handleKey clamps it with coerceIn before every
     * use.
     */
    val selectedIndex = androidx.compose.runtime.mutableIntStateOf(0)
    /**
     * Key recorded when Back dismisses; set in handleKey and cleared in consumePending.
     */
    val backPending = PendingKey(2, false)
    /**
     * Key recorded when a selected entry fires an action; consumePending clears it the same way as
     * backPending.
     */
    val menuPending = PendingKey(0, false)

    val isActive: Boolean get() = active.value

    fun focusHome(entries: List<NavEntry>) {
        // indexOf relies on Option data-class equality, so a fresh Option(HOME) matches the one in
        // the list. If HOME is absent, indexOf gives -1 and the selection falls back to 0.
        selectedIndex.intValue = entries.indexOf(Option(DpadAction.HOME)).takeIf { it >= 0 } ?: 0
        active.value = true
    }

    fun handleKey(
        event: KeyEvent,
        entries: List<NavEntry>,
        isInputFocused: (androidx.compose.ui.input.key.KeyEvent) -> Boolean,
        isSelectedOption: (androidx.compose.ui.input.key.KeyEvent) -> Boolean,
        focusContent: () -> Unit,
        dismiss: () -> Unit,
        onAction: (ActionType) -> Unit,
    ): Boolean {
        // Enter, D-pad centre and numpad Enter all mean SELECT. Back and Escape mean BACK. Menu
        // and Settings mean MENU. Every other key is OTHER.
        val nav = when {
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionUp -> NavDirection.UP
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionDown -> NavDirection.DOWN
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionLeft -> NavDirection.LEFT
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionRight -> NavDirection.RIGHT
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.Enter ||
                androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionCenter ||
                androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.NumPadEnter -> NavDirection.SELECT
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.Back ||
                androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.Escape -> NavDirection.BACK
            androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.Menu ||
                androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.Settings -> NavDirection.MENU
            else -> NavDirection.OTHER
        }

        // Key-up consumes only SELECT and falls through to return true; every other key-up returns
        // false. A key-up still moves focus to content first if the input is focused.
        when (androidx.compose.ui.input.key.KeyEvent(event).type) {
            androidx.compose.ui.input.key.KeyEventType.KeyUp -> {
                if (isInputFocused(androidx.compose.ui.input.key.KeyEvent(event))) {
                    focusContent()
                }
                if (nav != NavDirection.SELECT) return false
            }
            androidx.compose.ui.input.key.KeyEventType.KeyDown -> {
                // Skipped only when the input is focused and the event is on the selected option;
                // the key is then still consumed through the final return true.
                if (!isInputFocused(androidx.compose.ui.input.key.KeyEvent(event)) || !isSelectedOption(androidx.compose.ui.input.key.KeyEvent(event))) {
                    val idx = selectedIndex.intValue
                    val result: DpadResult = when (nav) {
                        NavDirection.UP -> {
                            if (entries.isEmpty()) DpadResult.Dismiss else {
                                // Example: a stale index of 7 with 3 entries clamps to 2, so UP
                                // gives 1. At index 0 the result stays 0.
                                val i = idx.coerceIn(0, entries.lastIndex)
                                val prev = i - 1
                                DpadResult.SelectIndex(if (prev < 0) 0 else prev)
                            }
                        }
                        NavDirection.DOWN -> {
                            if (entries.isEmpty()) DpadResult.Dismiss else {
                                val i = idx.coerceIn(0, entries.lastIndex)
                                val next = i + 1
                                val h = entries.lastIndex
                                // DOWN stops at the last entry: with 3 entries at index 2, next is
                                // 3, which is above 2, so the result stays 2.
                                DpadResult.SelectIndex(if (next > h) h else next)
                            }
                        }
                        NavDirection.SELECT -> {
                            if (entries.isEmpty()) DpadResult.Dismiss else {
                                val i = idx.coerceIn(0, entries.lastIndex)
                                when (val entry = entries[i]) {
                                    ProfileSwitchEntry -> DpadResult.ActionEvent(ActionType.SWITCH_PROFILE)
                                    is Option -> {
                                        // The mapping follows the declaration order of DpadAction,
                                        // so reordering its constants changes which action fires;
                                        // an ordinal above 5 throws.
                                        val action = when (entry.item.ordinal) {
                                            0 -> ActionType.OPEN_SEARCH
                                            1 -> ActionType.BACK_TO_TOP
                                            2 -> ActionType.OPEN_WATCHLIST
                                            3 -> ActionType.OPEN_CALENDAR
                                            4 -> ActionType.OPEN_TV
                                            5 -> ActionType.OPEN_SETTINGS
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                        DpadResult.ActionEvent(action)
                                    }
                                }
                            }
                        }
                        // BACK and RIGHT always dismiss. MENU and LEFT are swallowed unless the
                        // list is empty. OTHER is left for other handlers.
                        NavDirection.BACK -> DpadResult.Dismiss
                        NavDirection.MENU -> if (entries.isEmpty()) DpadResult.Dismiss else DpadResult.Handled
                        NavDirection.LEFT -> if (entries.isEmpty()) DpadResult.Dismiss else DpadResult.Handled
                        NavDirection.RIGHT -> DpadResult.Dismiss
                        NavDirection.OTHER -> DpadResult.PassThrough
                    }

                    when (result) {
                        is DpadResult.SelectIndex -> {
                            // The state is written only on a real change. An unchanged index, such
                            // as UP at 0, falls through to return true, so the key is still
                            // consumed.
                            if (result.index != selectedIndex.intValue) {
                                selectedIndex.intValue = result.index
                                return true
                            }
                        }
                        DpadResult.Dismiss -> {
                            // Remember the back key so its release is swallowed later.
                            if (nav == NavDirection.BACK) {
                                // Only BACK is recorded; a dismiss caused by RIGHT or an empty
                                // list leaves backPending untouched.
                                backPending.target = androidx.compose.ui.input.key.Key(event.keyCode)
                            }
                            dismiss()
                            return true
                        }
                        is DpadResult.ActionEvent -> {
                            // Recorded before dismiss and onAction run, so the SELECT key's
                            // repeats and release are already marked when the next screen gets
                            // events.
                            menuPending.target = androidx.compose.ui.input.key.Key(event.keyCode)
                            dismiss()
                            onAction(result.action)
                            return true
                        }
                        DpadResult.Handled -> return true
                        DpadResult.PassThrough -> return false
                    }
                    // Reached only when a SelectIndex result left the selection unchanged.
                    return true
                }
            }
            else -> return false
        }
        // Reached for a SELECT key-up and for key-downs skipped by the focused-input guard.
        return true
    }

    /**
     * Returns true when the event belongs to a recorded key and should be swallowed. Example: Back
     * pressed on an entry dismisses and records Back. Held repeats are then consumed, and the
     * release clears the record and is consumed too.
     */
    fun consumePending(event: KeyEvent): Boolean {
        val isKeyDown = androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown
        // Only key-downs with repeatCount above 0 count as repeats; a first press has repeatCount
        // 0.
        val isRepeat = isKeyDown && event.repeatCount > 0
        var consumed = false

        val backTarget = backPending.target as androidx.compose.ui.input.key.Key?
        if (backTarget != null && androidx.compose.ui.input.key.Key(event.keyCode) == backTarget) {
            // A repeat of the remembered key is consumed. Any other event for it clears the
            // record, and a release is consumed as well.
            if (isRepeat) {
                consumed = true
            } else {
                backPending.target = null
                if (!isKeyDown) consumed = true
            }
        }

        // Checked independently of the back record, with the same rules.
        val menuTarget = menuPending.target as androidx.compose.ui.input.key.Key?
        if (menuTarget != null && androidx.compose.ui.input.key.Key(event.keyCode) == menuTarget) {
            if (isRepeat) {
                consumed = true
            } else {
                menuPending.target = null
                if (!isKeyDown) consumed = true
            }
        }

        // True if either record swallowed the event.
        return consumed
    }
}
