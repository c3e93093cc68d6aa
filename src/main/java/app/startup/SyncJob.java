/*
 * Suspend job that makes sure HiddenChannelRules is loaded, then calls notifyChanges while holding
 * HiddenChannelRules.lock. create stores its second argument in input on a fresh instance, and
 * invoke runs that instance once. Any Throwable is wrapped in a Result failure object that is not
 * used, so the job always ends with Unit.
 */
package app.startup;

import androidx.leanback.transition.ResultKt;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;
import app.dns.HiddenChannelRules;
import app.lambdas.Function2;
import app.runtime.Unit;

public final class SyncJob extends SuspendLambda implements Function2 {
    public Object input;

    public SyncJob(int p2, Continuation continuation) {
        super(p2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SyncJob job = (SyncJob) create((Continuation) p2, (CoroutineScope) p1);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        SyncJob job = new SyncJob(2, continuation);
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
            // notifyChanges runs while HiddenChannelRules.lock is held, so it cannot overlap any
            // other code that synchronizes on that lock.
            synchronized (lock) {
                HiddenChannelRules.notifyChanges();
            }
        } catch (Throwable error) {
            // The exception goes no further, so the coroutine that launched this job does not see
            // a load failure.
            ResultKt.createFailure(error);
        }
        return Unit.INSTANCE;
    }
}
