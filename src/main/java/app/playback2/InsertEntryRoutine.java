package app.playback2;

import com.zenvaria.tv.data.model.StreamSource;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InsertEntryRoutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final long $successDurationMs;
    public final StreamSource $stream;

    /**
     * Captures the stream and the duration that are recorded for it.
     */
    public InsertEntryRoutine(StreamSource stream, long j, Continuation continuation) {
        super(2, continuation);
        this.$stream = stream;
        this.$successDurationMs = j;
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        // The copy carries the same stream and duration, bound to the new continuation.
        InsertEntryRoutine routine = new InsertEntryRoutine(this.$stream, this.$successDurationMs, continuation);
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InsertEntryRoutine) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        StreamSource stream = this.$stream;
        long j = this.$successDurationMs;
        Object result;
        // Unlike the sibling routines, this returns the outcome. It wraps Unit on success, or
        // c_2.l's result for the caught Throwable, in vf.o_2.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordPlayDuration(stream, j);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = androidx.leanback.transition.c_2.l(th);
        }
        return new vf.o_2(result);
    }
}
