/*
 * Chooses which date to focus within a month and formats short day labels in Brazilian Portuguese.
 */
package app.calendar

import kotlin.text.trimEnd
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

internal object CalendarUtils {
    internal val PT_BR_LOCALE: Locale = Locale.forLanguageTag("pt-BR")

    /**
     * Today wins when it falls in the month; otherwise the earliest date with entries there is
     * used, and failing that the 1st.
     */
    fun findInitialDate(
        month: YearMonth,
        today: LocalDate,
        datesWithEntries: Collection<LocalDate>
    ): LocalDate {
        if (YearMonth.from(today) == month) return today
        return datesWithEntries.filter { YearMonth.from(it) == month }.minOrNull() ?: month.atDay(1)
    }

    /**
     * Only strictly later dates in the same month count, so the month's last entry gives null.
     */
    fun findNextDate(date: LocalDate, datesWithEntries: Collection<LocalDate>): LocalDate? =
        datesWithEntries.filter { it > date && YearMonth.from(it) == YearMonth.from(date) }.minOrNull()

    /**
     * Trailing dots are stripped from the short month name and one is appended, so the label ends
     * with exactly one dot.
     */
    fun formatDayLabel(date: LocalDate): String {
        val month = date.month.getDisplayName(TextStyle.SHORT, PT_BR_LOCALE).trimEnd('.')
        return "${date.dayOfMonth} de $month."
    }
}
