package app.startup;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.dns.HiddenChannelRules;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Loads HiddenChannelRules and notifies listeners under its lock. Any failure is caught and
 * dropped, so this always returns Unit.
 */
public final class SyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    public SyncJob(int p2, Continuation continuation) {
        super(p2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SyncJob job = (SyncJob) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncJob job = new SyncJob(2, continuation);
        // The scope passed to create is kept here and cast back in invokeSuspend.
        job.input = obj;
        return job;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) input;
        try {
            HiddenChannelRules.ensureLoaded();
            HiddenChannelRules.ensureLoaded();

            Object lock = HiddenChannelRules.lock;
            // notifyChanges runs while holding HiddenChannelRules.lock, so it cannot interleave
            // with other code that synchronizes on the same lock.
            synchronized (lock) {
                HiddenChannelRules.notifyChanges();
            }
        } catch (Throwable error) {
            // The wrapped failure is discarded, so the error does not reach the caller.
            ResultKt.createFailure(error);
        }
        return Unit.INSTANCE;
    }
}
