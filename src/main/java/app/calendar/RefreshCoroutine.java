/*
 * Applies a calendar month load only if no newer request has started since this coroutine was
 * created. The captured request id is compared with the view model's current requestId. On a
 * match, loadMonth runs with the captured month, tab and key and false; otherwise the body
 * finishes without effect. invoke builds a fresh copy through create and runs it at once.
 */
package app.calendar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.CalendarMonthResult;
import com.zenvaria.tv.data.model.CalendarTab;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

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
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation);
        this.requestId = requestId;
        this.viewModel = viewModel;
        this.month = month;
        this.tab = tab;
        this.key = key;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshCoroutine(
                this.requestId,
                this.viewModel,
                this.month,
                this.tab,
                this.key,
                continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((RefreshCoroutine)
                        create(coroutineScope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        CalendarViewModel calendarViewModel = this.viewModel;
        // Only the most recent request may apply its result.
        if (this.requestId == calendarViewModel.requestId) {
            // Example: a coroutine captured with id 3, while the view model's counter has moved to
            // 4, skips this call and leaves the newer result in place.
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
