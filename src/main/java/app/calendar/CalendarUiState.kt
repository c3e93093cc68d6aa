/*
 * Immutable snapshot of the calendar screen: the tab, the shown month, the selected and current
 * dates, the entries grouped per date and the load status flags.
 */
package app.calendar

import com.zenvaria.tv.data.model.CalendarEntry
import com.zenvaria.tv.data.model.CalendarTab
import java.time.LocalDate
import java.time.YearMonth

data class CalendarUiState(
    val filter: CalendarTab = CalendarTab.RELEASES,
    val month: YearMonth = YearMonth.now(),
    val selectedDate: LocalDate = LocalDate.now(),
    val today: LocalDate = LocalDate.now(),
    val entriesByDate: Map<LocalDate, List<CalendarEntry>> = emptyMap(),
    val isLoading: Boolean = true,
    val incomplete: Boolean = false,
    val failed: Boolean = false,
    val stale: Boolean = false,
    val noTitles: Boolean = false,
    val profileKey: String? = null,
) {
    /**
     * A date with no key in entriesByDate yields an empty list, never null.
     */
    val entriesForSelectedDate: List<CalendarEntry>
        get() = entriesByDate[selectedDate].orEmpty()

    /** [entriesForSelectedDate] in the call form the calendar screen (CalendarKt.kt) reads it by. */
    fun entriesForSelectedDate(): List<CalendarEntry> = entriesForSelectedDate
}
