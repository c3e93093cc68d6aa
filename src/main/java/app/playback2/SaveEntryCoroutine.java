/*
 * Coroutine body that passes the stored Stream2 to PlaybackSourceMemory.recordQuickFailure. invoke
 * builds a fresh instance bound to the given scope and runs its body directly. Because nothing in
 * it suspends, recording finishes before invoke returns Unit.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class SaveEntryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final Stream2 entry;

    public SaveEntryCoroutine(Stream2 stream2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.entry = stream2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // The result of invokeSuspend is ignored, so callers always get Unit back.
        SaveEntryCoroutine coroutine = (SaveEntryCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance with the same entry and the scope it was created with.
        SaveEntryCoroutine coroutine = new SaveEntryCoroutine(this.entry, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so recording is skipped in
        // that case.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Stream2 stream2 = this.entry;
        // Failures are swallowed; recording is best effort.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordQuickFailure(stream2);
        } catch (Throwable th) {
            // The wrapper built by createFailure is discarded, so an exception from
            // recordQuickFailure does not reach the caller.
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
