package app.calendar

import app.functions.i0_2
import q0.u0_2
import q0.y0_2

internal suspend fun listDateRefresher(list: i0_2,index: Int,mode: u0_2<Mode>,entryIndex: y0_2) {
    // Scrolls only in list mode, leaving the position alone otherwise.
    if (mode.value == Mode.LIST) {
        scrollToDay(list, entryIndex.h(), index)
    }
}
