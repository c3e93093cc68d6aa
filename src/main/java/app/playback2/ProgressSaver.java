/*
 * Coroutine body that records the playback position of a stream in PlaybackSourceMemory. The
 * Stream2 and the millisecond position are captured at construction, and create copies them into a
 * new instance that holds the scope in L$0. invokeSuspend runs the record call and wraps success,
 * or any thrown Throwable, in a result value instead of letting it propagate.
 */
package app.playback2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;
import kotlin.Unit;
import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class ProgressSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Stream2 $movie;
    public final long $positionMs;

    public ProgressSaver(Stream2 stream2, long positionMs, Continuation continuation) {
        super(2, continuation);
        this.$movie = stream2;
        this.$positionMs = positionMs;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressSaver progressSaver = new ProgressSaver(this.$movie, this.$positionMs, continuation);
        progressSaver.L$0 = obj;
        return progressSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here, before any work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Stream2 stream2 = this.$movie;
        long positionMs = this.$positionMs;
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordPlayDuration(stream2, positionMs);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = kotlin.ResultKt.createFailure(th);
        }
        return app.coroutine.ResultBoxing.boxResult(outcome);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh copy through create and runs it at once.
        ProgressSaver progressSaver = (ProgressSaver) create((CoroutineScope) obj, (Continuation) obj2);
        return progressSaver.invokeSuspend(Unit.INSTANCE);
    }
}
