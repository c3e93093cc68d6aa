/*
 * Coroutine body that checks in against the server clock. It asks AccountManager for the server
 * time. If it gets one, it records that server contact together with the current account snapshot.
 * If the lookup fails or yields null, it sets the last check time to timestamp minus 540000 ms
 * instead. Exceptions from the lookup or from recording are caught and do not escape.
 */
package app.dns;

import app.envelope.AccountSnapshot;
import app.envelope.FormatErrors;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DelayedTimestampJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final long timestamp;

    public DelayedTimestampJob(long timestamp, Continuation completion) {
        super(2, completion);
        this.timestamp = timestamp;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        Object pending;
        try {
            pending = (Long) AccountManager.INSTANCE.getServerTime().invoke();
        } catch (Throwable e) {
            pending = kotlin.ResultKt.createFailure(e);
        }

        // A failure result becomes null here, so a thrown exception and a null time both take the
        // else branch.
        Long pendingTime = (Long) (pending instanceof Result.Failure ? null : pending);
        if (pendingTime != null) {
            try {
                long value = pendingTime;
                FormatErrors.INSTANCE.recordServerContact(value, (AccountSnapshot) AccountManager.INSTANCE.getClock().invoke());
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
        } else {
            // For example, a timestamp of 1000000 stores 460000, which is nine minutes earlier.
            AccountManager.INSTANCE.setLastCheckTime(this.timestamp - 540_000L);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        DelayedTimestampJob job = new DelayedTimestampJob(this.timestamp, completion);
        // The scope passed to create is stored on the new instance.
        job.scope = scope;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        DelayedTimestampJob job = (DelayedTimestampJob) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }
}
