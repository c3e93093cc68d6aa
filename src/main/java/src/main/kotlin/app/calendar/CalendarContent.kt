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
) : kotlin.Function1 {

    /**
     * Builds the kind 1 variant. The Int passed here is stored in days and read back as
     * selectedDay.
     */
    constructor(
        days: Int?,
        uiState: androidx.compose.runtime.MutableState,
        showGrid: Boolean,
        selectedDays: androidx.compose.runtime.MutableState,
        onDayClick: androidx.compose.runtime.MutableIntState,
        onEmptyClick: androidx.compose.runtime.MutableState,
        onFilterClick: androidx.compose.runtime.MutableState,
    ) : this(1, showGrid, days, uiState, selectedDays, onDayClick, onEmptyClick, onFilterClick)

    /**
     * Builds the kind 0 variant. b casts every field back to the types accepted here, so pairing a
     * kind with the other constructor's fields throws ClassCastException.
     */
    constructor(
        days: List<*>,
        uiState: CalendarUiState,
        selectedDays: ArrayList<*>,
        onDayClick: kotlin.Function1,
        showGrid: Boolean,
        onEmptyClick: kotlin.Function1,
        onFilterClick: kotlin.Function1,
    ) : this(0, showGrid, days, uiState, selectedDays, onDayClick, onEmptyClick, onFilterClick)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val LazyColumn = p1 as androidx.compose.foundation.lazy.LazyListScope
                val state = uiState as CalendarUiState
                val selectedDate = selectedDays as ArrayList<*>
                val onEntryClick = onDayClick as kotlin.Function1
                val onOpenAdd = onEmptyClick as kotlin.Function1
                val day = days as List<*>

                // Items are added in a fixed order: controls, grid and day, then either the empty
                // placeholder or one row per entry.
                LazyColumn.item("controls", null, androidx.compose.runtime.internal.composableLambdaInstance(665134400, true, ContentLambda2(state, selectedDate, onEntryClick, 0)))
                LazyColumn.item("grid", null, androidx.compose.runtime.internal.composableLambdaInstance(756992631, true, VisibilityLambda(state, showGrid, onOpenAdd)))
                LazyColumn.item("day", null, androidx.compose.runtime.internal.composableLambdaInstance(-2047405960, true, ScreenContent(state, 0, day)))
                // The placeholder replaces the rows only when the list is empty. The two never
                // appear together.
                if (day.isEmpty()) {
                    LazyColumn.item("empty", null, androidx.compose.runtime.internal.composableLambdaInstance(-1673671525, true, ScreenContent(state, 1, onOpenAdd)))
                } else {
                    val it = LazyColumn
                    val keys = ag.b_2(5)
                    val count = day.size
                    val itemHashCode = b0.r_2(keys, 8, day)
                    val ChannelRecord = ChannelRecord2(2, day)
                    val onAddMovie = onFilterClick as kotlin.Function1
                    // Adds one item per list element, so count is always day.size.
                    it.items(count, itemHashCode, ChannelRecord, androidx.compose.runtime.internal.composableLambdaInstance(-1091073711, true, RowItemsContent(day, state, onAddMovie, showGrid)))
                }
                return Unit
            }
            else -> {
                // The picked value must be a String. Any other type throws ClassCastException.
                val daySize = p1 as String
                val query = uiState as androidx.compose.runtime.MutableState
                val selected = selectedDays as androidx.compose.runtime.MutableState
                val monthOffset = onDayClick as androidx.compose.runtime.MutableIntState
                val visibleMonth = onEmptyClick as androidx.compose.runtime.MutableState
                val selectedDay = days as Int
                // The right side still reads the property, because the local name comes into scope
                // only after its declaration.
                val onFilterClick = onFilterClick as androidx.compose.runtime.MutableState
                SourcePickerKt.setFlagValue(query, false)
                SourcePickerKt.applyFilterSelection(
                    showGrid,
                    selected,
                    monthOffset,
                    visibleMonth,
                    selectedDay,
                    daySize,
                )
                // Reset to null only after the selection has been applied.
                onFilterClick.value = null
                return Unit
            }
        }
    }
}
