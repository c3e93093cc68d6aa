/*
 * Reacts to Unit emissions by asking the calendar view model to reload when a source is set.
 * Variant 0 reacts to every emission; other variants react only while the current UI state's
 * filter is MY_LIST. If hasMoreData is true, a load is requested with 1; otherwise isRefreshing is
 * set. CleanupTask variant 0 clears hasMoreData, which sends later emissions down the isRefreshing
 * path.
 */
package app.calendar;

import app.coroutine.context.Continuation;
import com.zenvaria.tv.data.model.CalendarTab;
import vf.Unit;
import zg.FlowCollector;

public final class WatchlistCollector implements FlowCollector {

    public final int variant;
    public final CalendarViewModel viewModel;

    public WatchlistCollector(CalendarViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // zg.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Unit unit = (Unit) obj;
                CalendarViewModel calendarViewModel = this.viewModel;
                // A null sourceId makes the emission a no-op.
                if (calendarViewModel.sourceId != null) {
                    if (calendarViewModel.hasMoreData) {
                        CalendarViewModel.requestLoad(calendarViewModel, 1);
                    } else {
                        // With hasMoreData false, no load starts here; only the flag is set.
                        calendarViewModel.isRefreshing = true;
                    }
                }
                return Unit.INSTANCE;
            default:
                Unit unit2 = (Unit) obj;
                CalendarViewModel calendarViewModel2 = this.viewModel;
                // The filter is read fresh on each emission, so switching tabs takes effect at the
                // next signal.
                CalendarTab calendarTab = ((CalendarUiState)
                                calendarViewModel2.state.getValue())
                        .filter;
                CalendarTab calendarTab2 = CalendarTab.MY_LIST;
                if (calendarTab == calendarTab2 && calendarViewModel2.sourceId != null) {
                    if (calendarViewModel2.hasMoreData) {
                        CalendarViewModel.requestLoad(calendarViewModel2, 1);
                    } else {
                        calendarViewModel2.isRefreshing = true;
                    }
                }
                // Returns Unit directly; emit never suspends in either branch.
                return Unit.INSTANCE;
        }
    }
}
