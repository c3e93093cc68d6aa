package app.cast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadRegistryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public ReloadRegistryAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ReloadRegistryAction reloadRegistryAction = (ReloadRegistryAction) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reloadRegistryAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity is always 2 here, matching Function2, whatever the constructor was first
        // given.
        return new ReloadRegistryAction(2, continuation);
    }

    /**
     * The body never suspends and does the same as ClearRegistryAction: it calls
     * ConnectionHub.onNetworkChanged.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CastManager.onNetworkChanged();
        return Unit.INSTANCE;
    }
}
