/*
 * Coroutine body that runs one clock check. It stamps lastProbeMs with the current elapsed
 * realtime and asks ClockCheck for its best reading. It then records when the check finished. If a
 * reading was found, it applies that reading and returns it; otherwise it returns null.
 */
package app.dns;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackoffCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public BackoffCheckJob(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ClockCheck.lastProbeMs.set(SystemClock.elapsedRealtime());
        ClockCheck clockCheck = ClockCheck.INSTANCE;
        ClockReading reading;
        try {
            reading = ClockCheck.pickBestReading();
        } finally {
            ClockCheck.lastCheckMs = SystemClock.elapsedRealtime();
        }

        if (reading != null) {
            clockCheck.updateFromReading(reading);
            return reading;
        }
        return null;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        // Each launch gets a fresh instance with arity 2; the scope argument is not kept.
        return new BackoffCheckJob(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Runs the body directly, passing Unit as the resumed value, and returns the reading or
        // null.
        return ((BackoffCheckJob) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
