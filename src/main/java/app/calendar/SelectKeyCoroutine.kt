/*
 * Switches the calendar to a new key and restarts loading from the current month; a key equal to
 * the current one changes nothing.
 */
package app.calendar

import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that switches the selected key and reloads the calendar from the current month. */
class SelectKeyCoroutine(
    private val model: CalendarViewModel,
    private val key: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val key = key
        if (key != model.selectKey) {
            model.selectKey = key
            // The previous job is cancelled and requestId bumped before any state is reset, so the
            // reload starts after the earlier work is cancelled.
            model.job?.cancel(null)
            model.requestId++
            model.loading = false
            model.hasMore = false
            val today = LocalDate.now()
            val month = YearMonth.from(today)
            // State is rebuilt from today's date, used for both date fields, before loadWeek runs
            // against it.
            model.state.value = CalendarUiState(month, today, today, 2033)
            model.loadWeek()
        }
    }
}
