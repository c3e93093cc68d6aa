/*
 * Coroutine body that turns a captured key into a PIN and, when that works, decrypts a cached
 * value with it under a fixed label; invoke builds a fresh copy through create and runs it at
 * once.
 */
package app.livetv;

import app.core.AdultPinUtils;
import app.core.CacheUtils;

public final class AdultMasterLookupTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $key;

    public AdultMasterLookupTask(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$key = key;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((AdultMasterLookupTask) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new AdultMasterLookupTask(this.$key, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any PIN work starts.
        kotlin.ResultKt.throwOnFailure(result);
        String pin = AdultPinUtils.sanitizePin(this.$key);
        // A null from sanitizePin ends the task with a null result, so decrypt is never called
        // with a rejected key.
        if (pin != null) {
            return CacheUtils.decrypt(pin, "primehub_adult_master_v1");
        }
        return null;
    }
}
