/*
 * Records an access for one intro key from a coroutine. The constructor stores the key, create
 * copies it into a new instance bound to the given continuation, and invoke builds that copy and
 * runs its invokeSuspend. invokeSuspend rethrows a failed incoming result, then calls
 * CacheMaintenance.recordIntroAccess with the key.
 */
package app.home;

public final class ClearCacheCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $introKey;

    public ClearCacheCoroutine(final String string, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$introKey = string;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object;
        // Each call builds a fresh instance through create and runs it directly, so every run carries
        // its own copy of the key.
        final ClearCacheCoroutine clearCacheCoroutine = (ClearCacheCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) object2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body's result is dropped, so invoke returns Unit whatever invokeSuspend produces.
        clearCacheCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object object, final kotlin.coroutines.Continuation continuation) {
        return new ClearCacheCoroutine(this.$introKey, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result throws here, and in that case recordIntroAccess is never called.
        kotlin.ResultKt.throwOnFailure(object);
        CacheMaintenance.recordIntroAccess(this.$introKey);
        return kotlin.Unit.INSTANCE;
    }
}
