/*
 * Suspend lambda that stores a serialized rows string under a cache key in the view model's
 * pendingState. invoke builds a fresh copy through create, runs its body once with Unit, and
 * returns Unit whatever the body yields. The body never suspends, so the put has happened by the
 * time invoke returns.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class MapPutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel this$0;
    public final String $cacheKey;
    public final String $rowsSerialized;

    public MapPutCoroutine(HomeViewModel homeViewModel, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$cacheKey = str;
        this.$rowsSerialized = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        MapPutCoroutine mapPutCoroutine = (MapPutCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mapPutCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$cacheKey;
        String str2 = this.$rowsSerialized;
        // Only the captured model, key and string travel into the copy, and the copy's
        // continuation is the one given.
        return new MapPutCoroutine(this.this$0, str, str2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A failed Result stops the body at throwOnFailure before this put, leaving pendingState
        // untouched.
        this.this$0.pendingState.put(this.$cacheKey, this.$rowsSerialized);
        return Unit.INSTANCE;
    }
}
