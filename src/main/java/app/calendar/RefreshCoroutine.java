package app.calendar;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.CalendarMonthResult;
import com.zenvaria.tv.data.model.CalendarTab;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

/**
 * Applies a loaded month to the view model only if no newer request has started since this one was
 * created. The request id is captured at construction.
 */
public final class RefreshCoroutine extends SuspendLambda implements Function2 {

    public final int requestId;
    public final CalendarViewModel viewModel;
    public final CalendarMonthResult month;
    public final CalendarTab tab;
    public final String key;

    public RefreshCoroutine(
            int requestId,
            CalendarViewModel viewModel,
            CalendarMonthResult month,
            CalendarTab tab,
            String key,
            Continuation continuation) {
        super(2, continuation);
        this.requestId = requestId;
        this.viewModel = viewModel;
        this.month = month;
        this.tab = tab;
        this.key = key;
    }

    @Override // cg.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new RefreshCoroutine(
                this.requestId,
                this.viewModel,
                this.month,
                this.tab,
                this.key,
                continuation);
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((RefreshCoroutine)
                        create(continuation, coroutineScope))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // cg.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        CalendarViewModel calendarViewModel = this.viewModel;
        // Only the most recent request may apply its result.
        if (this.requestId == calendarViewModel.requestId) {
            // When the ids differ, the month is dropped and nothing tells the caller.
            CalendarViewModel.loadMonth(
                    calendarViewModel,
                    this.month,
                    this.tab,
                    this.key,
                    false);
        }
        return Unit.INSTANCE;
    }
}
