package app.cast;

import continuations.SuspendLambda;
import core.Unit;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import jobs.CoroutineScope;

public final class ClearRegistryAction extends SuspendLambda implements Function2 {
    public ClearRegistryAction(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ClearRegistryAction clearRegistryAction = (ClearRegistryAction) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        clearRegistryAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The arity is always 2 here, matching Function2, whatever the constructor was first
        // given.
        return new ClearRegistryAction(2, continuation);
    }

    /**
     * The body never suspends. It only calls ConnectionHub.onNetworkChanged and then returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        ConnectionHub.onNetworkChanged();
        return Unit.INSTANCE;
    }
}
