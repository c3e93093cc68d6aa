/*
 * Checks the calendar's date helpers against one fixed day, 10 June 2026, and four release dates
 * listed out of order, so the results depend neither on the real clock nor on list order.
 */
package app.calendar

import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The calendar's day choices: which day a month opens on, the next day with releases, its label. */
class CalendarDaysTest {
    private val today = LocalDate.of(2026, 6, 10)
    /**
     * The order is 20 July, 3 July, 25 June, 12 June, so a helper that took the first or last
     * listed date would fail.
     */
    private val entries = listOf(LocalDate.of(2026, 7, 20), LocalDate.of(2026, 7, 3), LocalDate.of(2026, 6, 25), LocalDate.of(2026, 6, 12))

    @Test
    fun monthsOpenOnTodayOrTheirFirstReleaseAndNextStaysInTheMonth() {
        // June contains today and opens on it; July opens on its earliest release, the 3rd rather
        // than the 20th; August has none and opens on its 1st.
        assertEquals(today, CalendarUtils.findInitialDate(YearMonth.of(2026, 6), today, entries))
        assertEquals(LocalDate.of(2026, 7, 3), CalendarUtils.findInitialDate(YearMonth.of(2026, 7), today, entries))
        assertEquals(LocalDate.of(2026, 8, 1), CalendarUtils.findInitialDate(YearMonth.of(2026, 8), today, entries))
        // The next date is strictly later and stays in the month: 10 June gives 12 June, 12 June
        // gives 25 June, and 25 June gives null.
        assertEquals(LocalDate.of(2026, 6, 12), CalendarUtils.findNextDate(today, entries))
        assertEquals(LocalDate.of(2026, 6, 25), CalendarUtils.findNextDate(LocalDate.of(2026, 6, 12), entries))
        assertNull(CalendarUtils.findNextDate(LocalDate.of(2026, 6, 25), entries)) // July is another month
        assertEquals("3 de jul.", CalendarUtils.formatDayLabel(LocalDate.of(2026, 7, 3)))
    }
}
