/*
 * Decides whether the collections screen consumes a key event, returning true when it does. When
 * controller.b() is true, or controller.d accepts the event, the controller decides. Otherwise
 * key-ups and key-downs are handled here. A select key-down on a MY_LIST item stores pendingItem
 * and pressTimer, and the matching key-up reads them to decide whether to call toggleMyListItem.
 * Key-downs that are consumed record their code in pressedKeys, so the matching key-up also
 * reports consumed. All state that lasts between events lives in the passed holders, such as
 * rowIndex, focusedRow, selectedItem and the search state.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.ActionDispatcher
import com.zenvaria.tv.data.repository.CollectionKey

/**
 * Has no fields of its own beyond the constructor parameters, so every change it makes goes to the
 * passed holders, collections and callbacks.
 */
internal class CollectionsKeyHandler(
    val controller: aa.c_2,
    val items: List<MediaItem>,
    val pressedKeys: MutableSet<q1.b_2>,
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
    val pendingItem: q0.u0_2,
    val pressTimer: q0.z0_2,
    val selectedItem: q0.u0_2,
    val rowState: q0.u0_2,
    val holdTimer: q0.z0_2,
    val focusRestore: q0.u0_2,
    val focusIndex: q0.y0_2,
    val gridState: q0.u0_2,
    val loadingState: q0.u0_2,
    val focusedRow: q0.u0_2,
    val maxIndex: Int,
    val onOptions: () -> Unit,
    val hasPrevious: Boolean,
    val hasNext: Boolean,
    val isLastRow: Boolean,
    val rowIndex: q0.y0_2,
    val anchorState: q0.u0_2,
    val scope: wg.a0_2,
    val firstRepo: z7.z_2,
    val secondRepo: z7.z_2,
    val scrollState: q0.u0_2,
    val listState: g1.m_2,
    val gridScroll: g1.m_2,
    val rowCount: Int,
    val lazyState: g1.m_2,
    val actions: DeviceType,
    val lastState: q0.u0_2
) : (q1.c_2) -> Boolean {

    override fun invoke(keyEvent: q1.c_2): Boolean {
        val event = keyEvent.a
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
            // In this branch controller.a gets the event, the items, two predicates from
            // KeyEventPredicates, the dispatcher and the action set, and its result is returned
            // unchanged.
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
                // The event counts as consumed, and none of the local handling runs, so
                // pressedKeys and the My List hold state are left as they were.
                handled = true
            } else {
                // This converted code is used for every comparison and for the pressedKeys
                // entries, so add and remove work on the same value.
                val keyCode = ng.a_2.c(event.keyCode)
                val isSelectKey = q1.b_2.a(keyCode, q1.b_2.v) || q1.b_2.a(keyCode, q1.b_2.g)
                // Event type 1 is key up, 2 is key down.
                val actionType = q1.d_2.z(event)

                // Releasing a held select key on a My List item toggles it, keeping focus at its index.
                if (actionType == 1 && isSelectKey) {
                    // pendingItem is cleared before any check, so each press is judged only once,
                    // even when the toggle conditions fail.
                    val pendingMyListItem = pendingItem.value as MediaItem?
                    if (pendingMyListItem != null) {
                        pendingItem.value = null
                        // pressTimer holds the elapsedRealtime stamped on the first key-down. For
                        // example, a key-down at 10000 and a key-up at 10700 give 700 ms, which
                        // meets the 650 ms threshold, while 600 ms would not.
                        val holdDurationMs = android.os.SystemClock.elapsedRealtime() - pressTimer.h()
                        // Focus must still be on the same item (equal to selectedItem), and the
                        // screen source must be MY_LIST.
                        if (holdDurationMs >= 650L &&
                            pendingMyListItem == selectedItem.value &&
                            source == CollectionKey.MY_LIST
                        ) {
                            val currentItems = getVisibleItems(viewModel, rowState)
                            // The item is matched by id and type, not by object identity. If it is
                            // not found, the result is -1 and nothing else happens.
                            val heldIndex = currentItems.indexOfFirst { current ->
                                current.id == pendingMyListItem.id && current.type == pendingMyListItem.type
                            }
                            if (heldIndex >= 0) {
                                // A deadline 400 ms ahead and the item's index and timestamp are
                                // stored before toggleMyListItem runs, so they are in place when
                                // the list changes.
                                holdTimer.i(android.os.SystemClock.elapsedRealtime() + 400L)
                                focusRestore.value = vf.r_2(pendingMyListItem, heldIndex, android.os.SystemClock.elapsedRealtime())
                                viewModel.toggleMyListItem(pendingMyListItem)
                            }
                        }
                    }
                }

                // A key-up is consumed only if its code was in pressedKeys. Event types other than
                // up and down are never consumed.
                handled = if (actionType == 1) {
                    pressedKeys.remove(q1.b_2(keyCode))
                } else if (actionType != 2) {
                    false
                } else {
                    val isBackLike = q1.b_2.a(keyCode, q1.b_2.b) || q1.b_2.a(keyCode, q1.b_2.w)
                    var consumed = false

                    // While the header shows, a key accepted by h8.b0_2.k0, a select key or a
                    // back-like key hides the header and sets showFilters. A select key with
                    // holdRepeat on is not consumed here and goes on to the normal handling.
                    if (searchEnabled &&
                        searchState.showHeader.value as Boolean &&
                        (h8.b0_2.k0(keyCode) || isSelectKey || isBackLike)
                    ) {
                        searchState.showFilters.value = true
                        searchState.setShowHeader(false)
                        if (!holdRepeat || !isSelectKey) {
                            pressedKeys.add(q1.b_2(keyCode))
                            consumed = true
                        }
                    }

                    if (!consumed) {
                        // With wrapEdges off, this key may go to controller.c. That needs
                        // loadingState and search on, more than one row, gridState off with an
                        // item selected, and the focus in the first column. With 4 columns, index
                        // 8 qualifies (8 % 4 == 0) and index 9 does not.
                        if (q1.b_2.a(keyCode, q1.b_2.e) && !wrapEdges) {
                            val isListFocused = !isEnabled(gridState) && selectedItem.value != null
                            if (loadingState.value as Boolean && searchEnabled && !singleRow && isListFocused && focusIndex.h() >= 0 && columns > 0 && focusIndex.h() % columns == 0) {
                                controller.c(items)
                                consumed = true
                            }
                        }

                        if (!consumed) {
                            if (hasGrid) {
                                if (!getBooleanState(focusedRow)) {
                                    // A q1.b_2.c key with gridState enabled goes to
                                    // handleItemSelection. Other keys may arm the My List hold,
                                    // and only back-like keys are consumed.
                                    if (!q1.b_2.a(keyCode, q1.b_2.c) || !isEnabled(gridState)) {
                                        // Only the first key-down (repeatCount 0) arms the hold,
                                        // so auto-repeat does not reset pressTimer and shorten the
                                        // measured hold.
                                        if (isSelectKey && source == CollectionKey.MY_LIST && selectedItem.value != null && event.repeatCount == 0) {
                                            pendingItem.value = selectedItem.value
                                            pressTimer.i(android.os.SystemClock.elapsedRealtime())
                                        }
                                        if (isBackLike) {
                                            handleBackPress(hasGrid, onOptions, actions, viewModel, lastState, focusedRow, rowCount, gridState, selectedItem, anchorState, rowIndex, lazyState)
                                            consumed = true
                                        } else {
                                            consumed = false
                                        }
                                    } else {
                                        handleItemSelection(rowCount, gridState, selectedItem, anchorState, focusedRow, rowIndex, lazyState)
                                        consumed = true
                                    }
                                } else {
                                    // While focusedRow is true, every key-down is consumed. Two
                                    // keys move rowIndex within 0..maxIndex: decrementing at 0
                                    // stays 0, and incrementing at maxIndex stays there.
                                    when {
                                        q1.b_2.a(keyCode, q1.b_2.e) -> {
                                            rowIndex.i((rowIndex.h() - 1).coerceAtLeast(0))
                                        }
                                        q1.b_2.a(keyCode, q1.b_2.f) -> {
                                            rowIndex.i((rowIndex.h() + 1).coerceAtMost(maxIndex))
                                        }
                                        q1.b_2.a(keyCode, q1.b_2.d) -> {
                                            updateSelectedItem(anchorState, viewModel, rowState, scope, firstRepo, secondRepo, scrollState, listState, gridScroll, gridState, focusedRow)
                                        }
                                        // Back-like keys reach the else branch and call onOptions.
                                        // Select keys act on rowIndex, and any other key does
                                        // nothing but is still consumed.
                                        !q1.b_2.a(keyCode, q1.b_2.b) && !q1.b_2.a(keyCode, q1.b_2.w) -> {
                                            if (q1.b_2.a(keyCode, q1.b_2.v) || q1.b_2.a(keyCode, q1.b_2.g)) {
                                                // At rowIndex 0 with hasPrevious, select calls
                                                // onBack. Otherwise the role returned by z9.k_2.i
                                                // for rowIndex and the three flags picks the
                                                // callback, and null calls none.
                                                if (hasPrevious && rowIndex.h() == 0) {
                                                    onBack()
                                                } else {
                                                    val role = z9.k_2.i(rowIndex.h(), hasPrevious, hasNext, isLastRow)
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
                                            onOptions()
                                        }
                                    }
                                    // Only select keys are recorded, so only their key-ups report
                                    // consumed on this path.
                                    if (isSelectKey) {
                                        pressedKeys.add(q1.b_2(keyCode))
                                    }
                                    consumed = true
                                }
                            } else {
                                // Without a grid, hold arming and back handling match the grid
                                // path when focusedRow is false, but without the q1.b_2.c check.
                                if (isSelectKey && source == CollectionKey.MY_LIST && selectedItem.value != null && event.repeatCount == 0) {
                                    pendingItem.value = selectedItem.value
                                    pressTimer.i(android.os.SystemClock.elapsedRealtime())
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
