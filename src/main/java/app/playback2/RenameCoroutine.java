/*
 * Coroutine body that passes the stored value to PlaybackSourceMemory.unrejectFamily. invoke
 * builds a fresh instance bound to the given scope and runs its body directly. Because the body
 * has no suspension point, the work finishes before invoke returns Unit.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class RenameCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final String value;

    public RenameCoroutine(String value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // The result of invokeSuspend is ignored, so callers always see Unit, even though the body
        // cannot suspend.
        RenameCoroutine coroutine = (RenameCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance that carries the same value and records the scope object.
        RenameCoroutine coroutine = new RenameCoroutine(this.value, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        String str = this.value;
        // Failures are swallowed; clearing is best effort.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.unrejectFamily(str);
        } catch (Throwable th) {
            // The wrapper built by createFailure is discarded, so an exception from unrejectFamily
            // never reaches the caller.
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
