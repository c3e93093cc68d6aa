/*
 * Coroutine body that passes one Stream2 to PlaybackSourceMemory.markPlaybackFailed. create copies
 * the stream into a new instance and stores the given scope. invoke runs invokeSuspend straight
 * away with Unit.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemoveEntryRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Passed unchanged to markPlaybackFailed. Every instance made through create shares this same
     * reference.
     */
    public final Stream2 $stream;

    public RemoveEntryRoutine(Stream2 stream, Continuation continuation) {
        super(2, continuation);
        this.$stream = stream;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoveEntryRoutine routine = new RemoveEntryRoutine(this.$stream, continuation);
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveEntryRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when resumed with a failure. Started from invoke the value is Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        Stream2 stream = this.$stream;
        // Any Throwable is passed to ResultKt.createFailure, so the routine always completes with Unit and never
        // rethrows.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.markPlaybackFailed(stream);
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
