/*
 * Suspend lambda that resets three Compose MutableState holders in one step: loading to false,
 * page to 0 and error to false. invoke makes a fresh instance through create with the same three
 * states, runs invokeSuspend once and returns kotlin.Unit whatever invokeSuspend gives back.
 */
package app.home;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * These states are owned by whoever built the lambda; this class only writes them and never
     * reads them.
     */
    public final androidx.compose.runtime.MutableState error;
    public final androidx.compose.runtime.MutableState loading;
    public final androidx.compose.runtime.MutableState page;

    public ResetStateCoroutine(androidx.compose.runtime.MutableState loading, androidx.compose.runtime.MutableState page, androidx.compose.runtime.MutableState error, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.loading = loading;
        this.page = page;
        this.error = error;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetStateCoroutine(this.loading, this.page, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Object sentinel = BackdropKt.movieGenreNames;
        // The three writes happen in this order with no suspension point between them, so once a
        // run starts it sets all three.
        this.loading.setValue(Boolean.FALSE);
        // page receives a boxed Integer 0, so the state it points to is expected to hold Integer
        // values.
        this.page.setValue(Integer.valueOf(0));
        this.error.setValue(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
