/*
 * Suspend lambda with no captured state that refreshes ProviderRouter.instance once and finishes
 * with Unit, never suspending.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import app.dns.ProviderRouter;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StartupSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public StartupSuspendLambda(int p1, Continuation p2) {
        super(p1, p2);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope is only cast. The fresh copy runs its body straight away, and invoke returns
        // Unit whatever the body returns.
        StartupSuspendLambda lambda = (StartupSuspendLambda) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy is always built with arity 2, whatever arity the original was given.
        Continuation instance = new StartupSuspendLambda(2, continuation);
        return instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons output = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the refresh does not run in that case.
        ResultKt.throwOnFailure(result);
        ProviderRouter.instance.refresh();
        return Unit.INSTANCE;
    }
}
