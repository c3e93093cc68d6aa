/*
 * Handles remote-control key presses for a screen of stream sources with a filter row, dropdowns
 * and an item list, acting as a key-event callback. It reads and writes the Compose state objects
 * passed in, so focus, the open dropdown, pending filters and selection persist between presses
 * and are seen by composables holding the same state. Each press first shows the overlay and
 * cancels the debounce job. Then a pending selection takes priority, then an open dropdown, then
 * the focused row decides what Enter does. Arrow keys are delegated to handleColumnKey and
 * moveColumnFocus.
 */
package app.playback3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.input.key.type
import com.zenvaria.tv.data.model.StreamSource
import kotlinx.coroutines.Job

/**
 * Implements (KeyEvent) -> Boolean so an instance can be passed wherever a key handler lambda is
 * expected; plain values such as rowItems, actions and isLocked are fixed at construction, so a
 * new instance is needed to see them change.
 */
class KeyEventHandler(
    private val enabled: Boolean,
    private val onItemClick: (StreamSource) -> Unit,
    private val overlayShown: MutableState<Boolean>,
    private val debounceTimer: MutableState<Job?>,
    private val selectedItem: MutableState<SourcePresentation?>,
    private val onDefault: () -> Unit,
    private val rowIndex: MutableState<Int?>,
    private val groupSize: Int,
    private val onFirstItem: (() -> Unit)?,
    private val cardCount: Int,
    private val onLastItem: (() -> Unit)?,
    private val actions: List<FilterEntry>,
    private val rowItems: List<SourcePresentation>,
    private val isLocked: Boolean,
    private val rowLists: ArrayList<List<FilterOption>>,
    private val filterState: MutableIntState,
    private val pendingFilters: MutableState<SourceFilters>,
    private val focusedItem: MutableIntState,
    private val filterLabels: MutableState<Boolean>,
    private val focusedRow: MutableIntState,
    private val columnIndex: MutableIntState,
    private val uiState: State<SourcesUiState>,
    private val bottomId: Int,
) : (KeyEvent) -> Boolean {
    /**
     * Returns false only for keys outside the handled set, letting them reach other handlers;
     * every handled key is consumed, even when disabled or on key-up, so it never leaks elsewhere.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        val handledKeys = listOf(
            Key.DirectionUp, Key.DirectionDown, Key.DirectionLeft, Key.DirectionRight,
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter, Key.Back, Key.Escape,
        )
        // The key is rebuilt from the native event's Android key code before matching.
        val key = Key(nativeEvent.keyCode)
        if (!handledKeys.contains(key)) return false
        if (!enabled) return true

        // Only key-down acts, and the matching key-up is swallowed so a press triggers once.
        if (event.type != KeyEventType.KeyDown) return true

        // Any handled press reveals the overlay and cancels the pending debounce job before
        // anything else, Back included.
        overlayShown.value = true
        cancelDebounce(debounceTimer)
        // While an item awaits confirmation, only Back, Escape and the three confirm keys act and
        // arrows are swallowed; confirming clears the selection before calling onItemClick with
        // its stream.
        val pending = selectedItem.value
        if (pending != null) {
            if (key == Key.Back || key == Key.Escape) {
                handleBack(onDefault, rowIndex, selectedItem)
            } else if (key == Key.Enter || key == Key.NumPadEnter || key == Key.DirectionCenter) {
                selectedItem.value = null
                onItemClick(pending.stream)
            }
            return true
        }

        if (key == Key.Back || key == Key.Escape) {
            handleBack(onDefault, rowIndex, selectedItem)
        } else if (key == Key.Enter || key == Key.NumPadEnter || key == Key.DirectionCenter) {
            if (enabled) {
                // A non-null rowIndex means a dropdown is open for that filter row, and Enter
                // commits the option highlighted by filterState.
                val openIndex = rowIndex.value
                if (openIndex != null) {
                    // Confirm the highlighted option of the open dropdown
                    val option = rowLists[openIndex].getOrNull(filterState.intValue)
                    // An out-of-range highlight commits nothing, yet the dropdown still closes
                    // below.
                    if (option != null) {
                        applyFilterOption(enabled, pendingFilters, focusedItem, filterLabels, openIndex, option.value)
                    }
                    rowIndex.value = null
                } else {
                    // Row -1 picks a callback by column, row 0 acts on the filter actions and any
                    // other row acts on the items.
                    val row = focusedRow.intValue
                    if (row != -1) {
                        if (row != 0) {
                            // Items open only while pending filters equal the applied ones; after
                            // the user toggles a filter, Enter on an item row applies the filters
                            // instead unless isLocked. Equal filters with an empty list do
                            // nothing.
                            if (rowItems.isNotEmpty() && uiState.value.filters == pendingFilters.value) {
                                rowItems.getOrNull(focusedItem.intValue)?.stream?.let { onItemClick(it) }
                            } else if (uiState.value.filters != pendingFilters.value && !isLocked) {
                                applyFilters(onLastItem, pendingFilters)
                            }
                        } else {
                            // A group entry opens its dropdown, an option entry toggles, and a
                            // column past the end yields null and does nothing.
                            when (val entry = actions.getOrNull(columnIndex.intValue)) {
                                is FilterGroupEntry -> openFilterDropdown(rowLists, pendingFilters, filterState, rowIndex, entry.index)
                                is FilterOptionEntry -> {
                                    val current = currentFilterValue(entry.index, pendingFilters)
                                    // Selecting the active value again clears it
                                    applyFilterOption(
                                        enabled, pendingFilters, focusedItem, filterLabels, entry.index,
                                        if (current == entry.value) null else entry.value,
                                    )
                                }
                                null -> Unit
                            }
                        }
                    } else {
                        // Column equal to groupSize runs onFirstItem, equal to cardCount runs
                        // onLastItem, otherwise onDefault; a null callback makes the press a
                        // no-op, and if groupSize equals cardCount only onFirstItem is reachable.
                        val column = columnIndex.intValue
                        if (column == groupSize) {
                            onFirstItem?.invoke()
                        } else if (column == cardCount) {
                            onLastItem?.invoke()
                        } else {
                            onDefault()
                        }
                    }
                }
            }
        } else if (key == Key.DirectionUp) {
            // Up and Down pass -1 and +1 as direction; Left and Right do the same through
            // moveColumnFocus.
            handleColumnKey(groupSize, bottomId, actions, rowItems, rowIndex, rowLists, filterState, focusedRow, focusedItem, columnIndex, -1)
        } else if (key == Key.DirectionDown) {
            handleColumnKey(groupSize, bottomId, actions, rowItems, rowIndex, rowLists, filterState, focusedRow, focusedItem, columnIndex, 1)
        } else if (key == Key.DirectionLeft) {
            moveColumnFocus(bottomId, actions, rowIndex, focusedRow, columnIndex, -1)
        } else if (key == Key.DirectionRight) {
            moveColumnFocus(bottomId, actions, rowIndex, focusedRow, columnIndex, 1)
        }
        return true
    }
}
