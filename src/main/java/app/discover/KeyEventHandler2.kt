/*
 * Handles key-down events for a search and discover screen, routing D-pad and select presses
 * through a fixed order of layers: the text-entry dialog, an optional filter panel grid, the
 * recents row, a pending-clear state on the search field, and finally per-mode navigation between
 * the sidebar, search input, recents, filter rows and result rows. The handler keeps no state of
 * its own; it reads and writes the Compose state holders passed in, calls search actions on the
 * view model and moves focus through the given requesters. Each layer that claims a key returns
 * early, so the order of the checks decides which behaviour wins. Returning true consumes the
 * event, while false lets it go on to other handlers.
 */
package app.discover

import android.os.SystemClock
import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.playback3.DpadAction
import app.playback3.DpadActionResolver
import app.playback.dismissDialog
import app.playback.isAllowedStatus
import app.playback.isSelectKeyEvent
import app.playback.selectRecents
import app.playback.submitSearchQuery
import app.ui.details.IntrinsicHelpers
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

/**
 * Being a (KeyEvent) -> Boolean lets an instance be passed wherever a key-listener lambda is
 * expected. The plain Boolean, Int and List parameters are fixed when the instance is built, so
 * they reflect the screen as of that moment, while the MutableState parameters are read and
 * written live on every event.
 */
class KeyEventHandler2(
    val exitHandler: SoftwareKeyboardController?,
    val reverseDirection: Boolean,
    val focusGrid: FilterPanelSpec?,
    val recentsEnabled: Boolean,
    val hasFilters: Boolean,
    val filterList: List<DiscoverQuickFilterRow>,
    val resultList: List<Category>,
    val loading: Boolean,
    val hasResults: Boolean,
    val searchHost: CatalogViewModel,
    val onStateChanged: FocusRequester,
    val onBackAtTop: () -> Unit,
    val allowWrap: Boolean,
    val hasMoreRows: Boolean,
    val hasMoreItems: Boolean,
    val maxSectionIndex: Int,
    val sections: List<DiscoverQuickFilter>,
    val atStart: Boolean,
    val onStartReached: () -> Unit,
    val includeFirst: Boolean,
    val includeLast: Boolean,
    val onFirstAction: () -> Unit,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val onFifthAction: () -> Unit,
    val onNoResults: () -> Unit,
    val itemSelectListener: (MediaItem) -> Unit,
    val dialogOpen: MutableState<Boolean>,
    val searchState: MutableState<SearchUiState>,
    val autoSubmit: Boolean,
    val onSubmit: FocusManager,
    val pendingSubmit: MutableState<Boolean>,
    val debounceTime: MutableLongState,
    val keyboardFocused: MutableState<Boolean>,
    val currentPage: MutableState<SearchMode>,
    val sidebarVisible: MutableState<Boolean>,
    val rowFocus: MutableState<PanelFocus?>,
    val focusCell: MutableState<PanelFocus>,
    val searchIndex: MutableIntState,
    val rowIndex: MutableIntState,
    val onMoved: FocusRequester,
    val lastScrollTime: MutableLongState,
    val columnIndex: MutableIntState,
    val itemIndex: MutableIntState,
    val searchPending: MutableState<Boolean>,
    val listIndex: MutableIntState,
    val sectionIndex: MutableIntState,
    val pageIndex: MutableIntState
) : (KeyEvent) -> Boolean {
    // Each branch below either returns early or sets handled, and true means the event is
    // consumed.
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // Key-up events are never consumed, so a press acts once on key-down; held keys arrive as
        // further KeyDown events with repeatCount above zero.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        // While the dialog is open, Back or Escape closes it, hides the keyboard and returns focus
        // to the search field; runCatching keeps a requester that cannot take focus from throwing
        // out of the handler.
        if (dialogOpen.value && (Key(event.keyCode) == Key.Back || Key(event.keyCode) == Key.Escape)) {
            dialogOpen.value = false
            exitHandler?.hide()
            runCatching { onStateChanged.requestFocus() }
            return true
        }
        val keyCode = event.keyCode
        // Enter submits only on the first press of a non-blank query, so auto-repeat while the key
        // is held cannot submit the same query many times.
        if (dialogOpen.value && !searchState.value.query.isBlank() && event.repeatCount == 0 &&
            (keyCode == NativeKeyEvent.KEYCODE_ENTER || keyCode == NativeKeyEvent.KEYCODE_NUMPAD_ENTER)
        ) {
            submitSearchQuery(searchHost, autoSubmit, exitHandler, onSubmit, dialogOpen, pendingSubmit, debounceTime, keyboardFocused, currentPage, onStateChanged, sidebarVisible)
            return true
        }
        // Horizontal keys are mirrored when the direction is reversed
        val key = if (isSelectKeyEvent(event)) {
            // Any event accepted by isSelectKeyEvent is treated as Enter before the mirroring
            // check, so all later logic only needs to test Key.Enter.
            Key.Enter
        } else if (Key(event.keyCode) == Key.DirectionLeft) {
            // With reverseDirection true, a Left press is handled as Right everywhere below,
            // including movement in the filter grid.
            if (reverseDirection) Key.DirectionRight else Key.DirectionLeft
        } else if (Key(event.keyCode) == Key.DirectionRight) {
            if (reverseDirection) Key.DirectionLeft else Key.DirectionRight
        } else {
            Key(event.keyCode)
        }
        // An open filter panel takes over arrows, Back, Escape and Enter, consuming each of them;
        // any other key returns false.
        if (focusGrid != null) {
            if (key == Key.Back || key == Key.Escape) {
                rowFocus.value = null
            } else if (key == Key.DirectionUp || key == Key.DirectionDown || key == Key.DirectionLeft || key == Key.DirectionRight) {
                val focus = focusCell.value
                // Exactly one of delta and row is nonzero for a given arrow key: Left and Right
                // set delta, Up and Down set row.
                val items = focusGrid.toSectionItems()
                val delta = if (key == Key.DirectionLeft) -1 else if (key == Key.DirectionRight) 1 else 0
                val row = if (key == Key.DirectionUp) -1 else if (key == Key.DirectionDown) 1 else 0
                // The result of moveFocus is the starting cell; a null result leaves no valid cell
                // and is turned into PanelFocus.NONE below.
                var nextFocus = PanelFocuses.moveFocus(focus, items)
                if (nextFocus != null) {
                    val entry = nextFocus.entry
                    val section = nextFocus.section
                    if (row == 0) {
                        if (delta != 0) {
                            // Move within the same visual row only
                            val layout = items[section]
                            // Integer division gives the visual row. With 4 columns and entry 5
                            // the row is 1; Right gives target 6, still row 1, so it is taken, but
                            // from entry 7 the target 8 falls in row 2 and focus stays put.
                            val currentRow = entry / layout.columns
                            val target = entry + delta
                            if (target >= 0 && target < layout.itemCount && target / layout.columns == currentRow) {
                                nextFocus = PanelFocus(section, target)
                            }
                        }
                    } else {
                        val layout = items[section]
                        val column = entry % layout.columns
                        // Vertical moves step by a whole row. With 4 columns and 10 items, Down
                        // from entry 5 gives 9, which is valid; Down from 7 gives 11, out of
                        // range, so if 7 is before lastRowStart focus falls to the last item, 9.
                        val target = layout.columns * row + entry
                        val count = layout.itemCount
                        if (target >= 0 && target < count) {
                            nextFocus = PanelFocus(section, target)
                        } else if (row > 0 && entry < layout.lastRowStart) {
                            nextFocus = PanelFocus(section, count - 1)
                        } else {
                            // Jump to the neighbouring section, keeping the column where possible
                            val nextSection = PanelFocuses.nextSectionIndex(items, section + row, row)
                            if (nextSection != null) {
                                val nextLayout = items[nextSection]
                                // Entering downward lands on the first row in the same column,
                                // clamped to the items present; entering upward lands on the last
                                // row. For example, with lastRowStart 6, itemCount 7 and column 2,
                                // the target 8 is clamped to 6.
                                val nextEntry = if (row > 0) {
                                    column.coerceIn(0, minOf(nextLayout.columns, nextLayout.itemCount) - 1)
                                } else {
                                    (nextLayout.lastRowStart + column).coerceIn(nextLayout.lastRowStart, nextLayout.itemCount - 1)
                                }
                                nextFocus = PanelFocus(nextSection, nextEntry)
                            } else if (row < 0) {
                                nextFocus = PanelFocus.NONE
                            }
                        }
                    }
                } else {
                    nextFocus = PanelFocus.NONE
                }
                // A section of -1 clears rowFocus, closing the panel, instead of storing the cell.
                if (nextFocus.section == -1) {
                    rowFocus.value = null
                } else {
                    focusCell.value = nextFocus
                }
            } else if (key == Key.Enter) {
                // Selection fires once per press; out-of-range section or entry indices find no
                // option and do nothing.
                if (event.repeatCount == 0) {
                    val focus = focusCell.value
                    val section2 = focusGrid.sections.getOrNull(focus.section)
                    val item = section2?.options?.getOrNull(focus.entry)
                    item?.onSelect?.invoke()
                    // With closeOnSelect set, the panel closes even when no option was found.
                    if (focusGrid.closeOnSelect) {
                        rowFocus.value = null
                    }
                }
            } else {
                return false
            }
            return true
        }
        // On the recents row, every key except unhandled non-arrow keys is consumed here, and this
        // branch always returns before the general navigation below.
        if (currentPage.value == SearchMode.RECENTS) {
            val size = searchState.value.recents.size
            // If recents are turned off while this row holds focus, any key sends focus back to
            // the search field.
            if (!recentsEnabled) {
                currentPage.value = SearchMode.SEARCH_INPUT
                runCatching { onStateChanged.requestFocus() }
                return true
            }
            if (key == Key.DirectionLeft) {
                val previous = searchIndex.intValue - 1
                // searchIndex ranges over 0..size inclusive; with 3 recents it can reach 3, one
                // past the last entry, where Enter finds no history item and calls loadUserLists
                // instead.
                searchIndex.intValue = if (previous < 0) 0 else previous
            } else if (key == Key.DirectionRight) {
                val next = searchIndex.intValue + 1
                searchIndex.intValue = if (next <= size) next else size
            } else if (key != Key.DirectionUp && key != Key.Back && key != Key.Escape) {
                if (key == Key.DirectionDown) {
                    // Down prefers the first filter row; otherwise it enters results at the first
                    // item when there are results, a load in progress or hasResults. If neither
                    // applies, the key is still consumed without moving.
                    if (hasFilters && filterList.isNotEmpty()) {
                        currentPage.value = SearchMode.FILTERS
                        rowIndex.intValue = 0
                        runCatching { onMoved.requestFocus() }
                    } else if (resultList.isNotEmpty() || loading || hasResults) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        currentPage.value = SearchMode.RESULTS
                        columnIndex.intValue = 0
                        itemIndex.intValue = 0
                    }
                } else {
                    if (key != Key.Enter) {
                        return false
                    }
                    // Enter acts only on the first press and only once the clock has reached
                    // debounceTime.
                    if (event.repeatCount == 0 && SystemClock.elapsedRealtime() >= debounceTime.longValue) {
                        val historyItem = searchState.value.recents.getOrNull(searchIndex.intValue)
                        if (historyItem != null) {
                            searchHost.search(historyItem.query)
                        } else {
                            searchHost.loadUserLists()
                        }
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        runCatching { onStateChanged.requestFocus() }
                        // The sidebar is shown only when a saved query was actually searched.
                        if (historyItem != null) {
                            sidebarVisible.value = true
                        }
                    }
                }
            } else {
                // Up, Back and Escape all return to the search field with the keyboard flag
                // cleared.
                keyboardFocused.value = false
                currentPage.value = SearchMode.SEARCH_INPUT
                runCatching { onStateChanged.requestFocus() }
            }
            return true
        }
        // On the search field, Right with a non-empty query arms searchPending, Left disarms it,
        // and Enter while armed clears the search. Any other key except Back or Escape disarms it
        // and then falls through to normal navigation.
        if (currentPage.value == SearchMode.SEARCH_INPUT && !dialogOpen.value) {
            // An emptied query drops the armed state before any key is looked at.
            if (searchPending.value && searchState.value.query.length == 0) {
                searchPending.value = false
            }
            if (key == Key.DirectionRight && searchState.value.query.length > 0) {
                searchPending.value = true
                return true
            }
            if (key == Key.DirectionLeft && searchPending.value) {
                searchPending.value = false
                return true
            }
            if (key == Key.Enter && searchPending.value) {
                if (event.repeatCount == 0) {
                    searchHost.clearSearch()
                    searchPending.value = false
                }
                // Held Enter repeats are swallowed without clearing again.
                return true
            }
            if (searchPending.value && key != Key.Back && key != Key.Escape) {
                searchPending.value = false
            }
        }
        // Remaining keys are dispatched on the current mode; for Left and Right, modes not listed
        // return false.
        val handled: Boolean
        if (key == Key.Back || key == Key.Escape) {
            handled = when (currentPage.value) {
                // Back walks outward: results go to filters or the search field, filters go to the
                // search field, the search field goes to the sidebar, and the sidebar calls
                // onBackAtTop.
                SearchMode.SIDEBAR -> {
                    onBackAtTop()
                    true
                }
                SearchMode.SEARCH_INPUT -> {
                    keyboardFocused.value = true
                    dismissDialog(exitHandler, dialogOpen, onStateChanged)
                    currentPage.value = SearchMode.SIDEBAR
                    true
                }
                SearchMode.RECENTS -> true
                SearchMode.FILTERS -> {
                    keyboardFocused.value = false
                    currentPage.value = SearchMode.SEARCH_INPUT
                    onStateChanged.requestFocus()
                    true
                }
                SearchMode.RESULTS -> {
                    if (hasFilters && filterList.isNotEmpty()) {
                        currentPage.value = SearchMode.FILTERS
                        rowIndex.intValue = filterList.lastIndex
                        // The coerce keeps listIndex inside the row's filters; coerceAtLeast(0)
                        // turns an empty row's range into 0..0. For example, listIndex 5 on a row
                        // of 3 filters becomes 2.
                        listIndex.intValue = listIndex.intValue.coerceIn(0, (filterList[rowIndex.intValue].filters.size - 1).coerceAtLeast(0))
                        runCatching { onMoved.requestFocus() }
                    } else {
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        onStateChanged.requestFocus()
                    }
                    true
                }
            }
        } else if (key == Key.DirectionUp) {
            handled = when (currentPage.value) {
                SearchMode.SIDEBAR -> true
                SearchMode.SEARCH_INPUT -> {
                    keyboardFocused.value = true
                    dismissDialog(exitHandler, dialogOpen, onStateChanged)
                    currentPage.value = SearchMode.SIDEBAR
                    true
                }
                SearchMode.RECENTS -> true
                SearchMode.FILTERS -> {
                    // Up from the first filter row goes to recents when enabled, clamping
                    // searchIndex into 0..size, and otherwise to the search field.
                    if (rowIndex.intValue > 0) {
                        rowIndex.intValue = rowIndex.intValue - 1
                        listIndex.intValue = listIndex.intValue.coerceIn(0, (filterList[rowIndex.intValue].filters.size - 1).coerceAtLeast(0))
                        runCatching { onMoved.requestFocus() }
                    } else if (recentsEnabled) {
                        currentPage.value = SearchMode.RECENTS
                        searchIndex.intValue = searchIndex.intValue.coerceIn(0, searchState.value.recents.size)
                        runCatching { onStateChanged.requestFocus() }
                    } else {
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        onStateChanged.requestFocus()
                    }
                    true
                }
                // While results are loading, vertical and horizontal keys and Enter are not
                // consumed, so they fall through to other handlers.
                SearchMode.RESULTS -> if (loading) {
                    false
                } else {
                    // columnIndex selects among categories that have items and itemIndex selects
                    // within that category; moving to another category resets itemIndex to 0.
                    if (!allowWrap && columnIndex.intValue > 0) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        columnIndex.intValue = columnIndex.intValue - 1
                        itemIndex.intValue = 0
                    } else if (hasFilters && filterList.isNotEmpty()) {
                        currentPage.value = SearchMode.FILTERS
                        rowIndex.intValue = filterList.lastIndex
                        listIndex.intValue = listIndex.intValue.coerceIn(0, (filterList[rowIndex.intValue].filters.size - 1).coerceAtLeast(0))
                        runCatching { onMoved.requestFocus() }
                    } else {
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        onStateChanged.requestFocus()
                    }
                    true
                }
            }
        } else if (key == Key.DirectionDown) {
            handled = when (currentPage.value) {
                SearchMode.SIDEBAR -> {
                    keyboardFocused.value = false
                    currentPage.value = SearchMode.SEARCH_INPUT
                    onStateChanged.requestFocus()
                    true
                }
                SearchMode.SEARCH_INPUT -> {
                    keyboardFocused.value = true
                    dismissDialog(exitHandler, dialogOpen, onStateChanged)
                    // Only when selectRecents returns false does Down move on to the filter rows
                    // or the results.
                    if (!selectRecents(recentsEnabled, currentPage, searchIndex, searchState)) {
                        if (hasFilters && filterList.isNotEmpty()) {
                            currentPage.value = SearchMode.FILTERS
                            rowIndex.intValue = 0
                            listIndex.intValue = listIndex.intValue.coerceIn(0, (filterList[rowIndex.intValue].filters.size - 1).coerceAtLeast(0))
                            runCatching { onMoved.requestFocus() }
                        } else if (resultList.isNotEmpty() || loading || allowWrap || hasResults) {
                            lastScrollTime.longValue = SystemClock.elapsedRealtime()
                            currentPage.value = SearchMode.RESULTS
                            columnIndex.intValue = 0
                            itemIndex.intValue = 0
                        }
                    }
                    true
                }
                SearchMode.RECENTS -> true
                SearchMode.FILTERS -> {
                    if (rowIndex.intValue < filterList.lastIndex) {
                        rowIndex.intValue = rowIndex.intValue + 1
                        listIndex.intValue = listIndex.intValue.coerceIn(0, (filterList[rowIndex.intValue].filters.size - 1).coerceAtLeast(0))
                        runCatching { onMoved.requestFocus() }
                    } else if (resultList.isNotEmpty() || loading || allowWrap || hasResults || hasMoreRows || hasMoreItems) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        currentPage.value = SearchMode.RESULTS
                        columnIndex.intValue = 0
                        itemIndex.intValue = 0
                    }
                    true
                }
                SearchMode.RESULTS -> if (loading) {
                    false
                } else if (allowWrap) {
                    true
                } else {
                    // The upper bound counts only non-empty categories. With 3 categories of which
                    // one is empty, columnIndex can go up to 1.
                    if (columnIndex.intValue < resultList.count { it.items.isNotEmpty() } - 1) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        columnIndex.intValue = columnIndex.intValue + 1
                        itemIndex.intValue = 0
                    }
                    true
                }
            }
        } else if (key == Key.DirectionLeft) {
            handled = when (currentPage.value) {
                SearchMode.SIDEBAR -> {
                    // The sidebar index is kept within 0..maxSectionIndex; addToValue is called
                    // with -1 only above 0 and with +1 only below the maximum.
                    if (sectionIndex.intValue > 0) {
                        IntrinsicHelpers.addToValue(sectionIndex, -1)
                    }
                    true
                }
                SearchMode.FILTERS -> {
                    // Left on the first filter returns to the search field.
                    if (listIndex.intValue > 0) {
                        listIndex.intValue = listIndex.intValue - 1
                    } else {
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        runCatching { onStateChanged.requestFocus() }
                    }
                    true
                }
                SearchMode.RESULTS -> if (loading) {
                    false
                } else {
                    if (!allowWrap && itemIndex.intValue > 0) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        itemIndex.intValue = itemIndex.intValue - 1
                    }
                    true
                }
                else -> false
            }
        } else if (key == Key.DirectionRight) {
            handled = when (currentPage.value) {
                SearchMode.SIDEBAR -> {
                    if (sectionIndex.intValue < maxSectionIndex) {
                        IntrinsicHelpers.addToValue(sectionIndex, 1)
                    }
                    true
                }
                SearchMode.FILTERS -> {
                    // Right in the filters is bounded by sections.size - 1.
                    if (listIndex.intValue < sections.size - 1) {
                        listIndex.intValue = listIndex.intValue + 1
                    }
                    true
                }
                SearchMode.RESULTS -> if (loading) {
                    false
                } else {
                    val category = resultList.filter { it.items.isNotEmpty() }.getOrNull(columnIndex.intValue)
                    // With no matching category the size defaults to 1, so itemIndex 0 cannot move
                    // right.
                    val size = category?.items?.size ?: 1
                    if (!allowWrap && itemIndex.intValue < size - 1) {
                        lastScrollTime.longValue = SystemClock.elapsedRealtime()
                        itemIndex.intValue = itemIndex.intValue + 1
                    }
                    true
                }
                else -> false
            }
        } else if (key == Key.Enter || key == Key.DirectionCenter) {
            handled = when (currentPage.value) {
                SearchMode.SIDEBAR -> {
                    // At the start with section 0 selected, Enter calls onStartReached; otherwise
                    // DpadActionResolver maps the index to one of five callbacks, and null or
                    // CURRENT does nothing.
                    if (atStart && sectionIndex.intValue == 0) {
                        onStartReached()
                    } else {
                        when (DpadActionResolver.resolve(sectionIndex.intValue, atStart, includeFirst, includeLast)) {
                            null, DpadAction.CURRENT -> {}
                            DpadAction.FIRST -> onFirstAction()
                            DpadAction.SECOND -> onSecondAction()
                            DpadAction.THIRD -> onThirdAction()
                            DpadAction.FOURTH -> onFourthAction()
                            DpadAction.FIFTH -> onFifthAction()
                        }
                    }
                    true
                }
                SearchMode.SEARCH_INPUT -> {
                    // Enter on the search field opens the dialog only once debounceTime has
                    // passed, and calls addToValue on pageIndex with 1 each time it opens.
                    if (SystemClock.elapsedRealtime() >= debounceTime.longValue) {
                        keyboardFocused.value = false
                        currentPage.value = SearchMode.SEARCH_INPUT
                        dialogOpen.value = true
                        IntrinsicHelpers.addToValue(pageIndex, 1)
                    }
                    true
                }
                SearchMode.RECENTS -> true
                SearchMode.FILTERS -> {
                    // The chosen filter fires once per press; an index outside sections does
                    // nothing.
                    if (event.repeatCount == 0) {
                        sections.getOrNull(listIndex.intValue)?.onSelect?.invoke()
                    }
                    true
                }
                SearchMode.RESULTS -> if (loading) {
                    false
                } else {
                    if (allowWrap) {
                        // On the first press and while no search is loading, the choice is made in
                        // order: needsRefresh calls refreshOrContinue(false), an allowed status
                        // calls refreshOrContinue(true), and otherwise loadMore is called only
                        // when hasMore is false.
                        if (event.repeatCount == 0 && !searchState.value.isLoading) {
                            if (searchState.value.needsRefresh) {
                                searchHost.refreshOrContinue(false)
                            } else if (isAllowedStatus(searchState.value.status, searchState.value.allowedStatuses)) {
                                searchHost.refreshOrContinue(true)
                            } else if (!searchState.value.hasMore) {
                                searchHost.loadMore()
                            }
                        }
                    } else if (hasResults) {
                        onNoResults()
                    } else {
                        val category2 = resultList.filter { it.items.isNotEmpty() }.getOrNull(columnIndex.intValue)
                        val item2 = category2?.items?.getOrNull(itemIndex.intValue)
                        if (item2 != null) {
                            itemSelectListener(item2)
                        }
                    }
                    true
                }
            }
        } else {
            handled = false
        }
        // Keys other than Back, Escape, the arrows, Enter and center are never consumed at this
        // point.
        return handled
    }
}
