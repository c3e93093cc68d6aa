package app.calendar

import app.functions.i0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

internal suspend fun listDateRefresher(list: i0_2,index: Int,mode: MutableState<CalendarFocusZone>,entryIndex: MutableIntState) {
    // Scrolls only in list mode, leaving the position alone otherwise.
    if (mode.value == CalendarFocusZone.LIST) {
        scrollToDay(list, entryIndex.intValue, index)
    }
}
