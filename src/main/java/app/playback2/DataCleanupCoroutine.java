package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Marks the current stream as failed to start. Any Throwable is caught and passed to ResultKt.createFailure, so the
 * coroutine always completes with kotlin.Unit.INSTANCE.
 */
public final class DataCleanupCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final Stream2 $currentStream;

    public DataCleanupCoroutine(Stream2 stream, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$currentStream = stream;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DataCleanupCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        DataCleanupCoroutine dataCleanupCoroutine = new DataCleanupCoroutine(this.$currentStream, continuation);
        // The scope given to create is kept in L$0. invokeSuspend reads it but does nothing further with it.
        dataCleanupCoroutine.L$0 = value;
        return dataCleanupCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        Stream2 stream = this.$currentStream;
        Object result;
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.markStartFailed(stream);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            result = kotlin.Unit.INSTANCE;
        }
        return result;
    }
}
