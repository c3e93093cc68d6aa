package app.calendar

import com.zenvaria.tv.data.model.CalendarMonthResult
import com.zenvaria.tv.data.model.CalendarTab

/**
 * Applies one partial My list month while its load is still the latest (called by
 * handleMonthProgress): the same guard and chunk apply as CalendarViewModel.loadEpisodes's progress
 * callback, with [sourceId] passed on as loadMonth's final apply passes it.
 */
internal fun applyMonthProgress(
    requestId: Int,
    viewModel: CalendarViewModel,
    result: CalendarMonthResult,
    filter: CalendarTab,
    sourceId: String,
) {
    // A chunk of a superseded request is dropped; isComplete false keeps the month loading.
    if (requestId == viewModel.requestId) {
        CalendarViewModel.loadMonth(viewModel, result, filter, sourceId, false)
    }
}
