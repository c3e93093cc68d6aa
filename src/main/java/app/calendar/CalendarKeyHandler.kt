/*
 * Turns key events on the calendar screen into focus movement and actions across four modes:
 * TOP_BAR, CONTROLS (a row of sections), GRID (days of the month) and LIST (entries of the
 * selected day). The mode state and the three index holders come from the caller, so every change
 * made here is seen by the screen that owns them. Codes 19 and 20 mostly move between modes and
 * codes 21 and 22 move within one. The select codes act on release, with presses tracked in the
 * shared pressedKeys set. Every handled code returns true, and any other code returns false so it
 * can be handled elsewhere.
 */
package app.calendar

import app.playback3.DpadAction
import app.playback3.DpadActionResolver
import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarTab
import q0.u0_2
import q0.y0_2
import q1.c_2
import app.tv.lists.o_2
import java.time.YearMonth

/**
 * pressedKeys must persist between calls so that a release can be matched with its press.
 * latestTopBarIndex is the top-bar position restored whenever focus climbs back to TOP_BAR.
 */
internal class CalendarKeyHandler(
    private val pressedKeys: MutableSet<Int>,
    private val viewModel: CalendarViewModel,
    private val hasProfileSidebar: Boolean,
    private val onOpenProfileSidebar: () -> Unit,
    private val showMonthControls: Boolean,
    private val canReturnToTopBar: Boolean,
    private val onPreviousMonth: () -> Unit,
    private val onToday: () -> Unit,
    private val onNextMonth: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onReset: () -> Unit,
    private val rowSections: List<RowSection>,
    private val onEntryClick: (CalendarEntry) -> Unit,
    private val listSelectionKey: String,
    private val mode: u0_2<Mode>,
    private val topBarIndex: y0_2,
    private val rowIndex: y0_2,
    private val listIndex: y0_2,
    private val onBackToFilters: () -> Unit,
    private val latestTopBarIndex: Int,
    private val maxTopBarIndex: Int,
) : (c_2) -> Boolean {
    override fun invoke(event: c_2): Boolean {
        val keyEvent = event.a
        val keyCode = keyEvent.keyCode

        // Codes 4 and 111 climb one level: LIST goes to GRID, GRID or CONTROLS go to TOP_BAR, and
        // TOP_BAR leaves through onBackToFilters. Only a first press acts, but repeats and other
        // actions are still consumed.
        if (keyCode == 4 || keyCode == 111) {
            if (keyEvent.action == 0 && keyEvent.repeatCount == 0) {
                when (mode.value) {
                    Mode.TOP_BAR -> onBackToFilters()
                    Mode.CONTROLS, Mode.GRID -> {
                        mode.value = Mode.TOP_BAR
                        topBarIndex.i(latestTopBarIndex)
                    }
                    Mode.LIST -> mode.value = Mode.GRID
                }
            }
            return true
        }

        when (keyCode) {
            19, 20, 21, 22 -> {
                // Movement acts on every press event, repeats included, so a held key keeps
                // stepping; releases are consumed without effect.
                if (keyEvent.action == 0) {
                    when (mode.value) {
                        Mode.TOP_BAR -> when (keyCode) {
                            20 -> mode.value = Mode.CONTROLS
                            21 -> topBarIndex.i((topBarIndex.h() - 1).coerceAtLeast(0))
                            // The top-bar position stays within 0..maxTopBarIndex; for example, at
                            // 0 code 21 leaves it at 0.
                            22 -> topBarIndex.i((topBarIndex.h() + 1).coerceAtMost(maxTopBarIndex))
                        }
                        Mode.CONTROLS -> when (keyCode) {
                            19 -> {
                                mode.value = Mode.TOP_BAR
                                topBarIndex.i(latestTopBarIndex)
                            }
                            20 -> mode.value = Mode.GRID
                            21 -> rowIndex.i((rowIndex.h() - 1).coerceAtLeast(0))
                            22 -> rowIndex.i((rowIndex.h() + 1).coerceAtMost(rowSections.size - 1))
                        }
                        Mode.GRID -> when (keyCode) {
                            19 -> {
                                val current = currentState(viewModel, listSelectionKey)
                                // Stepping back a week stays in the grid only within the same
                                // month. From the 3rd of a month, seven days back lands in the
                                // previous month, so focus moves up to CONTROLS instead.
                                val previous = current.selectedDate.plusDays(-7)
                                if (YearMonth.from(previous) == YearMonth.from(current.selectedDate)) {
                                    moveSelectedDate(viewModel, listSelectionKey, -7)
                                } else {
                                    mode.value = Mode.CONTROLS
                                }
                            }
                            20 -> moveSelectedDate(viewModel, listSelectionKey, 7)
                            21 -> moveSelectedDate(viewModel, listSelectionKey, -1)
                            22 -> {
                                val current = currentState(viewModel, listSelectionKey)
                                // DayOfWeek values run from 1 (Monday) to 7 (Sunday), so value % 7
                                // == 6 holds only on Saturday; the month's last day also counts.
                                // From either date, code 22 enters LIST if the day has entries and
                                // otherwise does nothing.
                                val isLastSelectableDate = current.selectedDate.dayOfWeek.value % 7 == 6 ||
                                    current.selectedDate == current.selectedDate.withDayOfMonth(current.selectedDate.lengthOfMonth())
                                if (!isLastSelectableDate) {
                                    moveSelectedDate(viewModel, listSelectionKey, 1)
                                } else if (currentState(viewModel, listSelectionKey).entriesForSelectedDate().isNotEmpty()) {
                                    mode.value = Mode.LIST
                                    // Entering the list from the grid starts at its first entry.
                                    listIndex.forceRecompose(0)
                                }
                            }
                        }
                        Mode.LIST -> when (keyCode) {
                            19 -> listIndex.forceRecompose((listIndex.h() - 1).coerceAtLeast(0))
                            20 -> {
                                val entries = currentState(viewModel, listSelectionKey).entriesForSelectedDate()
                                // The upper bound is floored at 0, so on an empty day the bound is
                                // 0 rather than -1.
                                listIndex.forceRecompose((listIndex.h() + 1).coerceAtMost((entries.size - 1).coerceAtLeast(0)))
                            }
                            21 -> mode.value = Mode.GRID
                        }
                    }
                }
                return true
            }

            // These codes jump a whole month through the view model from any mode, on a first
            // press only.
            90, 93, 166 -> {
                if (keyEvent.action == 0 && keyEvent.repeatCount == 0) {
                    viewModel.showNextMonth()
                }
                return true
            }
            89, 92, 167 -> {
                if (keyEvent.action == 0 && keyEvent.repeatCount == 0) {
                    viewModel.showPreviousMonth()
                }
                return true
            }

            // Select keys act on release, and only for a press that was seen here.
            23, 66, 160 -> {
                if (keyEvent.action == 0) {
                    if (keyEvent.repeatCount == 0) {
                        pressedKeys.add(keyCode)
                    }
                    return true
                }
                // A release with no recorded press, such as one whose press arrived before this
                // handler, is consumed but ignored. remove also clears the record, so one press
                // fires only once.
                if (keyEvent.action != 1 || !pressedKeys.remove(keyCode)) {
                    return true
                }
                // This snapshot is taken before dispatch; GRID reads its failed flag, date and
                // date map, and LIST reads its entries.
                val state = currentState(viewModel, listSelectionKey)
                when (mode.value) {
                    Mode.TOP_BAR -> {
                        // Top-bar slot 0 opens the profile sidebar when there is one. Other slots
                        // are mapped to an action by DpadActionResolver, and a null action does
                        // nothing.
                        if (hasProfileSidebar && topBarIndex.h() == 0) {
                            onOpenProfileSidebar()
                        } else {
                            val action = DpadActionResolver.resolve(topBarIndex.h(),hasProfileSidebar,showMonthControls,canReturnToTopBar)
                            when (action) {
                                DpadAction.PREVIOUS_MONTH -> onPreviousMonth()
                                DpadAction.TODAY -> onToday()
                                DpadAction.NEXT_MONTH -> onNextMonth()
                                DpadAction.CALENDAR -> mode.value = Mode.GRID
                                DpadAction.REFRESH -> onRefresh()
                                DpadAction.RESET -> onReset()
                                null -> Unit
                            }
                        }
                    }
                    // The row position picks a section. TABS sets the RELEASES filter and FILTERS
                    // sets MY_LIST, while the month, today and refresh sections call the view
                    // model directly.
                    Mode.CONTROLS -> when (o_2.S(rowIndex.h(), rowSections)) {
                        RowSection.TABS -> {
                            viewModel.setFilter(CalendarTab.RELEASES)
                        }
                        RowSection.FILTERS -> viewModel.setFilter(CalendarTab.MY_LIST)
                        RowSection.PREVIOUS_MONTH -> {
                            viewModel.showPreviousMonth()
                        }
                        RowSection.NEXT_MONTH -> viewModel.showNextMonth()
                        RowSection.TODAY -> viewModel.resetToToday()
                        RowSection.REFRESH -> viewModel.reloadCurrentFilter()
                        null -> Unit
                    }
                    // Select on a day without entries retries a failed load. Otherwise it jumps to
                    // the next later date with entries in the same month and stays put if there is
                    // none. A day with entries opens its list at the first entry.
                    Mode.GRID -> if (currentState(viewModel, listSelectionKey).entriesForSelectedDate().isEmpty()) {
                        if (state.failed) {
                            viewModel.reloadCurrentFilter()
                        } else {
                            val nextDate = CalendarUtils.findNextDate(state.selectedDate, state.entriesByDate.keys)
                            if (nextDate != null) {
                                viewModel.selectDate(nextDate)
                            }
                        }
                    } else {
                        mode.value = Mode.LIST
                        listIndex.forceRecompose(0)
                    }
                    Mode.LIST -> {
                        // Select in the list opens the entry at listIndex; when the lookup yields
                        // null, nothing is opened.
                        val selectedEntry = o_2.S(listIndex.h(), state.entriesForSelectedDate())
                        if (selectedEntry != null) {
                            onEntryClick(selectedEntry)
                        }
                    }
                }
                return true
            }

            else -> return false
        }
    }
}
