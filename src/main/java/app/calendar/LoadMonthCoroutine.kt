/*
 * Loads one month of calendar entries for a tab on the IO dispatcher and writes the outcome into
 * the view model only while requestId still equals the view model's current requestId. The
 * RELEASES tab fetches in one call, while the MY_LIST tab also reports partial results through
 * handleMonthProgress as it loads. On an error other than cancellation, the state stops loading
 * and is marked incomplete.
 */
package app.calendar

import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.CalendarTab
import com.zenvaria.tv.data.repository.MonthCalendarLoader
import com.zenvaria.tv.data.repository.MonthlyReleasesFetchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.YearMonth
import java.util.concurrent.CancellationException

suspend fun loadMonth(
    filter: CalendarTab,
    viewModel: CalendarViewModel,
    month: YearMonth,
    force: Boolean,
    requestId: Int,
    sourceId: String,
    showAll: Boolean,
) {
    try {
        val result: CalendarMonthResult = when (filter) {
            CalendarTab.RELEASES -> {
                val shows = viewModel.repository
                withContext(Dispatchers.IO) { MonthlyReleasesFetchCoroutine(shows, month, force) }
            }
            CalendarTab.MY_LIST -> {
                val shows = viewModel.repository
                val onProgress: suspend (CalendarMonthResult) -> Unit = { progress ->
                    handleMonthProgress(showAll, requestId, viewModel, filter, sourceId, progress)
                }
                withContext(Dispatchers.IO) { MonthCalendarLoader(month, shows, onProgress, force) }
            }
        }
        // Results of a superseded request are dropped.
        if (requestId == viewModel.requestId) {
            CalendarViewModel.applyMonthResult(viewModel, result, filter, sourceId, true)
        }
    } catch (error: Exception) {
        // Cancellation is rethrown so the coroutine stops instead of marking the state failed.
        if (error is CancellationException) {
            throw error
        }
        if (requestId == viewModel.requestId) {
            // Entries already shown are kept; the state counts as failed only when there are none.
            do {
                // compareAndSet retries with a fresh copy whenever the state changed between the
                // read and the write, so concurrent updates are not lost; for example, entries on
                // two dates give failed = false.
                val value = viewModel.state.value
                val copy = value.copy(
                    isLoading = false,
                    incomplete = true,
                    failed = value.entriesByDate.isEmpty(),
                )
            } while (!viewModel.state.compareAndSet(value, copy))
        }
    }
}
