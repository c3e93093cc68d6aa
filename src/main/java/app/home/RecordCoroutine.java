/*
 * Suspend lambda that calls HomeViewModel.resetState for a captured category string. invoke
 * creates a fresh copy bound to the given continuation, runs its body with Unit and returns Unit.
 * The body finishes without suspending.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class RecordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel this$0;
    public final String $category;

    /**
     * The constructor takes the continuation first and the view model and category after; create
     * keeps this order when it builds the copy.
     */
    public RecordCoroutine(Continuation continuation, HomeViewModel homeViewModel, String str) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$category = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        RecordCoroutine recordCoroutine = (RecordCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        recordCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecordCoroutine(continuation, this.this$0, this.$category);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // resetState is a static helper that is given the view model explicitly, and it runs only
        // after throwOnFailure has accepted the resumed value.
        HomeViewModel.resetState(this.this$0, this.$category);
        return Unit.INSTANCE;
    }
}
