/*
 * Calls revealListItem with the entry index and the given index only while focus is in the LIST
 * zone; otherwise it does nothing.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

internal suspend fun listDateRefresher(list: LazyListState,index: Int,mode: MutableState<CalendarFocusZone>,entryIndex: MutableIntState) {
    if (mode.value == CalendarFocusZone.LIST) {
        revealListItem(list, entryIndex.intValue, index)
    }
}
