package app.core;

import app.base.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.lambda.Action;
import app.lambda.Function2;

/**
 * Runs updateAction once as a coroutine body and finishes without ever suspending.
 */
public final class ConfigRefreshTask extends SuspendLambda implements Function2 {
    public final Action updateAction;

    public ConfigRefreshTask(Action action, Continuation continuation) {
        super(2, continuation);
        this.updateAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ConfigRefreshTask) create((Continuation) completion, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The scope argument is ignored. Each new task only carries the same action.
        return new ConfigRefreshTask(this.updateAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // Runs synchronously on the calling thread, and anything the action throws propagates out
        // of invokeSuspend.
        this.updateAction.invoke();
        return Unit.INSTANCE;
    }
}
