/*
 * Holds the arguments for one of two single-argument callbacks and dispatches on kind in b. Kind 0
 * receives a list scope and appends the calendar sections to it in a fixed order. Kind 1 receives
 * a picked string, turns a flag state off, applies the selection through SourcePickerKt and then
 * clears a state value. As in CalendarActions, the untyped fields are cast back to what the
 * constructor for that kind accepted.
 */
package app.calendar

import app.playback3.SourcePickerKt
import com.zenvaria.tv.ui.screens.collections.ChannelRecord2

// kind 0 fills the calendar list, kind 1 handles a picked value.
class CalendarContent private constructor(
    val kind: Int,
    val showGrid: Boolean,
    val days: Any?,
    val uiState: Any?,
    val selectedDays: Any?,
    val onDayClick: Any?,
    val onEmptyClick: Any?,
    val onFilterClick: Any?,
) : lg.d_2 {

    /**
     * Kind 1 stores the Int in days and keeps showGrid as passed, since it becomes the first
     * argument of applyFilterSelection.
     */
    constructor(
        days: Int,
        uiState: q0.u0_2,
        showGrid: Boolean,
        selectedDays: q0.u0_2,
        onDayClick: q0.y0_2,
        onEmptyClick: q0.u0_2,
        onFilterClick: q0.u0_2,
    ) : this(1, showGrid, days, uiState, selectedDays, onDayClick, onEmptyClick, onFilterClick)

    constructor(
        days: List<*>,
        uiState: CalendarUiState,
        selectedDays: ArrayList<*>,
        onDayClick: lg.d_2,
        showGrid: Boolean,
        onEmptyClick: lg.d_2,
        onFilterClick: lg.d_2,
    ) : this(0, showGrid, days, uiState, selectedDays, onDayClick, onEmptyClick, onFilterClick)

    override fun b(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val LazyColumn = p1 as a0.i_2
                val state = uiState as CalendarUiState
                val selectedDate = selectedDays as ArrayList<*>
                val onEntryClick = onDayClick as lg.d_2
                val onOpenAdd = onEmptyClick as lg.d_2
                val day = days as List<*>

                // Sections are added with fixed keys in this order, so controls, grid and day
                // always come before either the empty section or the item block.
                a0.z_2.d(LazyColumn, "controls", y0.d_2(ContentLambda2(state, selectedDate, onEntryClick, 0), true, 665134400), 2)
                a0.z_2.d(LazyColumn, "grid", y0.d_2(VisibilityLambda(state, showGrid, onOpenAdd), true, 756992631), 2)
                a0.z_2.d(LazyColumn, "day", y0.d_2(ScreenContent(state, 0, day), true, -2047405960), 2)
                // With no days, the empty section built from the onEmptyClick handler replaces the
                // item block; with three days, the block is added with a count of 3.
                if (day.isEmpty()) {
                    a0.z_2.d(LazyColumn, "empty", y0.d_2(ScreenContent(state, 1, onOpenAdd), true, -1673671525), 2)
                } else {
                    val it = LazyColumn
                    val keys = ag.b_2(5)
                    val count = day.size
                    val itemHashCode = b0.r_2(keys, 8, day)
                    val ChannelRecord = ChannelRecord2(2, day)
                    val onAddMovie = onFilterClick as lg.d_2
                    it.X(count, itemHashCode, ChannelRecord, y0.d_2(RowItemsContent(day, state, onAddMovie, showGrid), true, -1091073711))
                }
                return Unit
            }
            else -> {
                val daySize = p1 as String
                val query = uiState as q0.u0_2
                val selected = selectedDays as q0.u0_2
                val monthOffset = onDayClick as q0.y0_2
                val visibleMonth = onEmptyClick as q0.u0_2
                val selectedDay = days as Int
                val onFilterClick = onFilterClick as q0.u0_2
                // The flag is turned off before the selection is applied, and the filter value is
                // cleared to null only after applyFilterSelection returns.
                SourcePickerKt.setFlagValue(query, false)
                SourcePickerKt.applyFilterSelection(
                    showGrid,
                    selected,
                    monthOffset,
                    visibleMonth,
                    selectedDay,
                    daySize,
                )
                onFilterClick.value = null
                return Unit
            }
        }
    }
}
