/*
 * Turns remote-control key-down events into navigation over a list of quality filter entries and a
 * small action grid, writing to shared index and expanded-state holders. UP and DOWN move the
 * selected item, and DOWN on the last item switches to the expanded mode. LEFT and RIGHT move a
 * column index (0 to 1) when expanded, or a row index (0 to 2) when not. SELECT either dismisses
 * or runs one of three per-row actions on the selected item. Handled keys return true; other key
 * types and unmapped keys return false.
 */
package app.settings

import com.zenvaria.tv.data.model.QualityFilterConfig
import keycodes.KeyCodeMapper
import keyinput.KeyCodes
import keyinput.KeyEventWrapper
import keyinput.KeyEvents
import state.MutableIntState
import state.MutableState2

class KeyEventHandler(
    private val onBackPressed: () -> Unit,
    private val closeOnSelect: Boolean,
    private val items: List<QualityFilterConfig>,
    private val onExit: () -> Unit,
    private val onFirstAction: (Any?) -> Unit,
    private val onSecondAction: (QualityFilterConfig) -> Unit,
    private val onThirdAction: (Any?) -> Unit,
    private val expanded: MutableState2<Boolean>,
    private val selectedIndex: MutableIntState,
    private val columnIndex: MutableIntState,
    private val rowIndex: MutableIntState
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(event: KeyEventWrapper): Boolean {
        val keyEvent = event.wrappedKeyEvent
        // Only key-down events are handled.
        if (KeyEvents.getType(keyEvent) != 2) return false
        val keyCode = KeyCodeMapper.toKey(keyEvent.keyCode)
        return when {
            // Both back keys are consumed whether or not onBackPressed does anything.
            keyCode == KeyCodes.BACK || keyCode == KeyCodes.BACK_ALTERNATE -> {
                onBackPressed()
                true
            }
            keyCode == KeyCodes.UP -> {
                // In expanded mode UP only collapses when closeOnSelect is set, and it never moves
                // the selection.
                if (expanded.value) {
                    if (closeOnSelect) {
                        expanded.value = false
                    }
                } else if (selectedIndex.intValue > 0) {
                    selectedIndex.intValue = selectedIndex.intValue - 1
                }
                true
            }
            keyCode == KeyCodes.DOWN -> {
                if (!expanded.value) {
                    // DOWN on the last item expands instead of moving; with 3 items, index 2 sets
                    // expanded. For an empty list lastIndex is -1, so DOWN expands at once.
                    if (selectedIndex.intValue < items.lastIndex) {
                        selectedIndex.intValue = selectedIndex.intValue + 1
                    } else {
                        expanded.value = true
                    }
                }
                true
            }
            keyCode == KeyCodes.LEFT -> {
                if (expanded.value) {
                    // The column is held to the range 0..1 in expanded mode.
                    if (columnIndex.intValue > 0) columnIndex.intValue = columnIndex.intValue - 1
                } else {
                    if (rowIndex.intValue > 0) rowIndex.intValue = rowIndex.intValue - 1
                }
                true
            }
            keyCode == KeyCodes.RIGHT -> {
                if (expanded.value) {
                    if (columnIndex.intValue < 1) columnIndex.intValue = columnIndex.intValue + 1
                } else {
                    // The row is held to 0..2, matching the three actions that SELECT can run.
                    if (rowIndex.intValue < 2) rowIndex.intValue = rowIndex.intValue + 1
                }
                true
            }
            keyCode == KeyCodes.SELECT || keyCode == KeyCodes.SELECT_ALTERNATE -> {
                // When expanded, or when closeOnSelect is false, column 0 acts as back and any
                // other column exits.
                if (expanded.value || !closeOnSelect) {
                    if (columnIndex.intValue == 0) onBackPressed() else onExit()
                } else {
                    // getOrNull guards a stale or out-of-range index. On an empty list nothing
                    // runs, but the key is still consumed.
                    val item = items.getOrNull(selectedIndex.intValue)
                    if (item != null) {
                        // A row outside 0..2 runs nothing. The first and third actions get only
                        // the id, while the second gets the whole item.
                        when (rowIndex.intValue) {
                            0 -> onFirstAction(item.id)
                            1 -> onSecondAction(item)
                            2 -> onThirdAction(item.id)
                        }
                    }
                }
                true
            }
            else -> false
        }
    }
}
