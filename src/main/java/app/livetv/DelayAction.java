/*
 * A two-argument coroutine block that keeps a start time. When run, it rethrows a failed resume,
 * reads the elapsed-realtime clock and finishes.
 */
package app.livetv;

import android.os.SystemClock;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block carrying startTime, which create copies into every new instance; running it always
 * completes with Unit.
 */
public final class DelayAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long startTime;

    public DelayAction(long startTimeMs, Continuation continuation) {
        super(2, continuation);
        this.startTime = startTimeMs;
    }

    /**
     * Builds a copy bound to the given continuation and runs its body right away with Unit. It
     * returns Unit whatever the body returned.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        DelayAction copy = (DelayAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DelayAction(this.startTime, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the clock is read.
        ResultKt.throwOnFailure(result);
        SystemClock.elapsedRealtime();
        return Unit.INSTANCE;
    }
}
