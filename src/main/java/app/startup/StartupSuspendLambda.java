package app.startup;

import androidx.leanback.transition.ResultKt;
import app.coroutine.context.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;
import app.dns.ProviderRouter;
import app.lambdas.Function2;
import app.runtime.Unit;

/**
 * Coroutine body that refreshes ProviderRouter once and never suspends, so invoke runs it to
 * completion on the calling thread.
 */
public final class StartupSuspendLambda extends SuspendLambda implements Function2 {
    public StartupSuspendLambda(int p1, Continuation p2) {
        super(p1, p2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke builds a fresh instance through create, which ignores the scope argument.
        StartupSuspendLambda lambda = (StartupSuspendLambda) create((Continuation) p2, (CoroutineScope) p1);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        Continuation instance = new StartupSuspendLambda(2, continuation);
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the refresh runs.
        ResultKt.throwOnFailure(result);
        ProviderRouter.instance.refresh();
        return Unit.INSTANCE;
    }
}
