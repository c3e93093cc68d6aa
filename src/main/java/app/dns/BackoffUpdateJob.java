/*
 * Coroutine body that runs one clock check with a given probe value. It records the check's finish
 * time and applies any reading that was found. When there is no reading, it moves lastProbeMs back
 * by 50000 ms, but only while lastProbeMs still equals that value. invoke returns Unit, not the
 * body's result.
 */
package app.dns;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BackoffUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long timeoutMillis;

    public BackoffUpdateJob(long timeoutMillis, Continuation completion) {
        super(2, completion);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        BackoffUpdateJob job = (BackoffUpdateJob) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new BackoffUpdateJob(this.timeoutMillis, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ClockCheck clockCheck = ClockCheck.INSTANCE;
        ClockReading reading;
        try {
            reading = ClockCheck.pickBestReading();
        } finally {
            // lastCheckMs is set even if pickBestReading throws.
            ClockCheck.lastCheckMs = SystemClock.elapsedRealtime();
        }

        if (reading == null) {
            AtomicLong lastProbe = ClockCheck.lastProbeMs;
            long timeoutMillis = this.timeoutMillis;
            // compareAndSet leaves lastProbeMs alone if another probe has already stored a
            // different value. For example, with timeoutMillis at 1000000 and lastProbeMs still
            // 1000000, lastProbeMs becomes 950000.
            lastProbe.compareAndSet(timeoutMillis, timeoutMillis - 50000L);
        }

        if (reading != null) {
            clockCheck.updateFromReading(reading);
        }

        return Unit.INSTANCE;
    }

}
