/*
 * Applies an intermediate month result on the main dispatcher, and does nothing when showAll is
 * true.
 */
package app.calendar

import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.CalendarTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleMonthProgress(
    showAll: Boolean,
    requestId: Int,
    viewModel: CalendarViewModel,
    filter: CalendarTab,
    sourceId: String,
    result: CalendarMonthResult,
) {
    if (!showAll) {
        // Intermediate results are applied on the main thread.
        val dispatcher = Dispatchers.Main.immediate
        withContext(dispatcher) {
            applyMonthProgress(requestId, viewModel, result, filter, sourceId)
        }
    }
}
