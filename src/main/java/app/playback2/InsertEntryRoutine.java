/*
 * Coroutine body that records a play duration for one Stream2 through
 * PlaybackSourceMemory.recordPlayDuration. create copies the stream and duration into a new
 * instance bound to the given scope. invoke then runs invokeSuspend at once with Unit.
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

public final class InsertEntryRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Passed unchanged as the second argument to recordPlayDuration. The constructor's j lands
     * here.
     */
    public final long $successDurationMs;
    public final Stream2 $stream;

    public InsertEntryRoutine(Stream2 stream, long j, Continuation continuation) {
        super(2, continuation);
        this.$stream = stream;
        this.$successDurationMs = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both captured values carry over, so each created instance records the same stream and
        // duration.
        InsertEntryRoutine routine = new InsertEntryRoutine(this.$stream, this.$successDurationMs, continuation);
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InsertEntryRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when resumed with a failure. From invoke the value is Unit.
        kotlin.ResultKt.throwOnFailure(obj);
        Stream2 stream = this.$stream;
        long j = this.$successDurationMs;
        Object result;
        // Unlike the sibling routines, this returns the outcome. It wraps Unit on success, or
        // ResultKt.createFailure's result for the caught Throwable, in kotlin.Result.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordPlayDuration(stream, j);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // The Unit or failure value is passed through ResultBoxing.boxResult, and what that
        // returns becomes the coroutine's result.
        return app.coroutine.ResultBoxing.boxResult(result);
    }
}
