package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.ActionDispatcher
import com.zenvaria.tv.data.repository.CollectionKey
import androidx.compose.ui.input.key.type

/**
 * Returns true when it consumed the key event and false to let it pass on.
 */
internal class CollectionsKeyHandler(
    val controller: aa.c_2,
    val items: List<MediaItem>,
    val pressedKeys: MutableSet<androidx.compose.ui.input.key.Key>,
    val searchEnabled: Boolean,
    val searchState: CollectionsFocusState,
    val holdRepeat: Boolean,
    val wrapEdges: Boolean,
    val columns: Int,
    val singleRow: Boolean,
    val hasGrid: Boolean,
    val source: CollectionKey,
    val onBack: () -> Unit,
    val onUp: () -> Unit,
    val onDown: () -> Unit,
    val onLeft: () -> Unit,
    val onRight: () -> Unit,
    val onSelect: () -> Unit,
    val onMenu: () -> Unit,
    val viewModel: CollectionsViewModel,
    val pendingItem: androidx.compose.runtime.MutableState,
    val pressTimer: androidx.compose.runtime.MutableLongState,
    val selectedItem: androidx.compose.runtime.MutableState,
    val rowState: androidx.compose.runtime.MutableState,
    val holdTimer: androidx.compose.runtime.MutableLongState,
    val focusRestore: androidx.compose.runtime.MutableState,
    val focusIndex: androidx.compose.runtime.MutableIntState,
    val gridState: androidx.compose.runtime.MutableState,
    val loadingState: androidx.compose.runtime.MutableState,
    val focusedRow: androidx.compose.runtime.MutableState,
    val maxIndex: Int,
    val onOptions: () -> Unit,
    val hasPrevious: Boolean,
    val hasNext: Boolean,
    val isLastRow: Boolean,
    val rowIndex: androidx.compose.runtime.MutableIntState,
    val anchorState: androidx.compose.runtime.MutableState,
    val scope: kotlinx.coroutines.CoroutineScope,
    val firstRepo: androidx.compose.foundation.lazy.grid.LazyGridState,
    val secondRepo: androidx.compose.foundation.lazy.grid.LazyGridState,
    val scrollState: androidx.compose.runtime.MutableState,
    val listState: androidx.compose.ui.focus.FocusRequester,
    val gridScroll: androidx.compose.ui.focus.FocusRequester,
    val rowCount: Int,
    val lazyState: androidx.compose.ui.focus.FocusRequester,
    val actions: DeviceType,
    val lastState: androidx.compose.runtime.MutableState
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(keyEvent: androidx.compose.ui.input.key.KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val dispatcherRouter = ActionDispatcher(8, controller)
            val actionSet = ActionSet(
                onBack,
                onUp,
                onDown,
                onLeft,
                onRight,
                onSelect,
                onMenu,
                0
            )
            var handled: Boolean
            // When controller.b() is true, the controller gets the event and the result is
            // whatever it returns; nothing below runs.
            if (controller.b()) {
                val keyToAction = KeyEventPredicates.KEY_TO_ACTION
                val filterRouter = KeyEventPredicates.ALWAYS_FALSE
                val callbackWiring = la.o0_2(10)
                handled = controller.a(
                    event,
                    items,
                    keyToAction,
                    filterRouter,
                    callbackWiring,
                    dispatcherRouter,
                    actionSet
                )
            } else if (controller.d(event)) {
                handled = true
            } else {
                val keyCode = androidx.compose.ui.input.key.Key(event.keyCode)
                val isSelectKey = keyCode == androidx.compose.ui.input.key.Key.Enter || keyCode == androidx.compose.ui.input.key.Key.DirectionCenter
                // Event type 1 is key up, 2 is key down.
                val actionType = androidx.compose.ui.input.key.KeyEvent(event).type

                // Releasing a held select key on a My List item toggles it, keeping focus at its index.
                if (actionType == androidx.compose.ui.input.key.KeyEventType.KeyUp && isSelectKey) {
                    val pendingMyListItem = pendingItem.value as MediaItem?
                    if (pendingMyListItem != null) {
                        // Cleared before any check, so a release acts on a pending item at most
                        // once, even when the toggle is skipped.
                        pendingItem.value = null
                        val holdDurationMs = android.os.SystemClock.elapsedRealtime() - pressTimer.longValue
                        // Holds under 650 ms are ignored here; the item must still be selected and
                        // the source My List.
                        if (holdDurationMs >= 650L &&
                            pendingMyListItem == selectedItem.value &&
                            source == CollectionKey.MY_LIST
                        ) {
                            val currentItems = getVisibleItems(viewModel, rowState)
                            // Matches on both id and type; if the item is no longer visible (-1),
                            // nothing is toggled.
                            val heldIndex = currentItems.indexOfFirst { current ->
                                current.id == pendingMyListItem.id && current.type == pendingMyListItem.mediaType
                            }
                            if (heldIndex >= 0) {
                                // Both are set before the toggle, so they already hold the item
                                // and its index when the list changes.
                                holdTimer.longValue = android.os.SystemClock.elapsedRealtime() + 400L
                                focusRestore.value = kotlin.Triple(pendingMyListItem, heldIndex, android.os.SystemClock.elapsedRealtime())
                                viewModel.toggleMyListItem(pendingMyListItem)
                            }
                        }
                    }
                }

                handled = if (actionType == androidx.compose.ui.input.key.KeyEventType.KeyUp) {
                    // A key-up is consumed only if its key-down was recorded in pressedKeys.
                    pressedKeys.remove(androidx.compose.ui.input.key.Key(keyCode))
                } else if (actionType != androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    // Events other than key up or key down are never consumed.
                    false
                } else {
                    val isBackLike = keyCode == androidx.compose.ui.input.key.Key.Back || keyCode == androidx.compose.ui.input.key.Key.Escape
                    var consumed = false

                    // While the search header shows, the first qualifying press only hides it and
                    // shows the filters.
                    if (searchEnabled &&
                        searchState.showHeader.value as Boolean &&
                        (h8.b0_2.k0(keyCode) || isSelectKey || isBackLike)
                    ) {
                        searchState.showFilters.value = true
                        searchState.setShowHeader(false)
                        // With holdRepeat on, a select press is left unconsumed and goes through
                        // the handling below.
                        if (!holdRepeat || !isSelectKey) {
                            pressedKeys.add(androidx.compose.ui.input.key.Key(keyCode))
                            consumed = true
                        }
                    }

                    if (!consumed) {
                        // When edges do not wrap, a androidx.compose.ui.input.key.Key.DirectionLeft key in the list's first column under
                        // these flags hands the items to the controller.
                        if (keyCode == androidx.compose.ui.input.key.Key.DirectionLeft && !wrapEdges) {
                            val isListFocused = !isEnabled(gridState) && selectedItem.value != null
                            // columns > 0 guards the modulo; e.g. columns 5 and focusIndex 10 give
                            // 10 % 5 == 0, the first column.
                            if (loadingState.value as Boolean && searchEnabled && !singleRow && isListFocused && focusIndex.intValue >= 0 && columns > 0 && focusIndex.intValue % columns == 0) {
                                controller.c(items)
                                consumed = true
                            }
                        }

                        if (!consumed) {
                            if (hasGrid) {
                                if (!getBooleanState(focusedRow)) {
                                    if (!(keyCode == androidx.compose.ui.input.key.Key.DirectionUp) || !isEnabled(gridState)) {
                                        // Only the first key-down starts the hold timer
                                        // (repeatCount 0), so auto-repeat cannot reset it.
                                        if (isSelectKey && source == CollectionKey.MY_LIST && selectedItem.value != null && event.repeatCount == 0) {
                                            pendingItem.value = selectedItem.value
                                            pressTimer.longValue = android.os.SystemClock.elapsedRealtime()
                                        }
                                        if (isBackLike) {
                                            handleBackPress(hasGrid, onOptions, actions, viewModel, lastState, focusedRow, rowCount, gridState, selectedItem, anchorState, rowIndex, lazyState)
                                            consumed = true
                                        } else {
                                            // Keys other than back are left unconsumed.
                                            consumed = false
                                        }
                                    } else {
                                        handleItemSelection(rowCount, gridState, selectedItem, anchorState, focusedRow, rowIndex, lazyState)
                                        consumed = true
                                    }
                                } else {
                                    when {
                                        keyCode == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                                            // rowIndex stays within 0..maxIndex; with maxIndex 3,
                                            // moving forward from 3 stays at 3.
                                            rowIndex.intValue = (rowIndex.intValue - 1).coerceAtLeast(0)
                                        }
                                        keyCode == androidx.compose.ui.input.key.Key.DirectionRight -> {
                                            rowIndex.intValue = (rowIndex.intValue + 1).coerceAtMost(maxIndex)
                                        }
                                        keyCode == androidx.compose.ui.input.key.Key.DirectionDown -> {
                                            updateSelectedItem(anchorState, viewModel, rowState, scope, firstRepo, secondRepo, scrollState, listState, gridScroll, gridState, focusedRow)
                                        }
                                        !(keyCode == androidx.compose.ui.input.key.Key.Back) && !(keyCode == androidx.compose.ui.input.key.Key.Escape) -> {
                                            if (keyCode == androidx.compose.ui.input.key.Key.Enter || keyCode == androidx.compose.ui.input.key.Key.DirectionCenter) {
                                                // A select on row 0 with a previous target calls
                                                // onBack instead of the row's role.
                                                if (hasPrevious && rowIndex.intValue == 0) {
                                                    onBack()
                                                } else {
                                                    val role = z9.k_2.i(rowIndex.intValue, hasPrevious, hasNext, isLastRow)
                                                    when (role) {
                                                        null -> Unit
                                                        z9.e4.UP -> onUp()
                                                        z9.e4.DOWN -> onDown()
                                                        z9.e4.SELECT_ITEM -> updateSelectedItem(anchorState, viewModel, rowState, scope, firstRepo, secondRepo, scrollState, listState, gridScroll, gridState, focusedRow)
                                                        z9.e4.RIGHT -> onRight()
                                                        z9.e4.SELECT -> onSelect()
                                                        z9.e4.MENU -> onMenu()
                                                    }
                                                }
                                            }
                                        }
                                        else -> {
                                            // Reached only by the back-like keys androidx.compose.ui.input.key.Key.Back and
                                            // androidx.compose.ui.input.key.Key.Escape.
                                            onOptions()
                                        }
                                    }
                                    if (isSelectKey) {
                                        // Recorded so the matching key-up is consumed too.
                                        pressedKeys.add(androidx.compose.ui.input.key.Key(keyCode))
                                    }
                                    // While focusedRow is set, every key-down is consumed,
                                    // including keys that matched no branch.
                                    consumed = true
                                }
                            } else {
                                // Same hold start as in the grid branch, so a long press toggles
                                // My List here too.
                                if (isSelectKey && source == CollectionKey.MY_LIST && selectedItem.value != null && event.repeatCount == 0) {
                                    pendingItem.value = selectedItem.value
                                    pressTimer.longValue = android.os.SystemClock.elapsedRealtime()
                                }
                                if (isBackLike) {
                                    handleBackPress(hasGrid, onOptions, actions, viewModel, lastState, focusedRow, rowCount, gridState, selectedItem, anchorState, rowIndex, lazyState)
                                    consumed = true
                                } else {
                                    consumed = false
                                }
                            }
                        }
                    }

                    consumed
                }
            }
            return handled
    }
}
