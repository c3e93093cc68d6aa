/*
 * Coroutine body that runs the repository's evictIptvConnections action once and then completes.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import base.Unit;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.Function2;
import suspending.SuspendLambda;

public final class ReadinessJob extends SuspendLambda implements Function2 {
    public final LiveTvPlaybackEngineInput repo;

    public ReadinessJob(LiveTvPlaybackEngineInput repo, Continuation continuation) {
        super(2, continuation);
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is the continuation; a fresh copy bound to it is created and run
        // immediately with Unit.
        return ((ReadinessJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ReadinessJob(this.repo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // Nothing is awaited, so the job finishes as soon as the action returns, and any exception
        // the action throws propagates out of the body.
        this.repo.evictIptvConnections.run();
        return Unit.INSTANCE;
    }
}
