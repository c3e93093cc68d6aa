/*
 * Coroutine body whose only work is one call to CastManager.onNetworkChanged, after which it
 * completes with Unit. invoke makes a new instance through create, drives its invokeSuspend with
 * Unit and returns Unit itself rather than what invokeSuspend returned.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadRegistryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReloadRegistryAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ReloadRegistryAction reloadRegistryAction = (ReloadRegistryAction) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        reloadRegistryAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Drops the receiver value and builds a fresh arity-2 body bound to the given
        // continuation.
        return new ReloadRegistryAction(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result, so onNetworkChanged is skipped.
        kotlin.ResultKt.throwOnFailure(result);
        CastManager.onNetworkChanged();
        return Unit.INSTANCE;
    }
}
