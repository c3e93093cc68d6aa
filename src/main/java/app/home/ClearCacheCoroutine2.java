/*
 * Records an access for one intro key from a coroutine. create copies the stored key into a new
 * instance bound to the given continuation, and invoke runs that instance's invokeSuspend once.
 * invokeSuspend then calls CacheMaintenance.recordIntroAccess with the key.
 */
package app.home;

public final class ClearCacheCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $introKey;

    public ClearCacheCoroutine2(final String string, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$introKey = string;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object;
        // create ignores the scope argument; only the key and the continuation reach the new
        // instance.
        final ClearCacheCoroutine2 clearCacheCoroutine2 = (ClearCacheCoroutine2) create(coroutineScope, (kotlin.coroutines.Continuation) object2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearCacheCoroutine2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object object, final kotlin.coroutines.Continuation continuation) {
        return new ClearCacheCoroutine2(this.$introKey, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before the access is recorded.
        kotlin.ResultKt.throwOnFailure(object);
        CacheMaintenance.recordIntroAccess(this.$introKey);
        return kotlin.Unit.INSTANCE;
    }
}
