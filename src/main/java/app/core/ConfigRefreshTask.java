/*
 * A two-argument suspend lambda that runs a stored no-argument action once per invocation inside a
 * coroutine scope and then completes without suspending.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 updateAction;

    public ConfigRefreshTask(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.updateAction = action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        // Each invoke builds a fresh instance bound to the new completion, so one task object can
        // be launched more than once without sharing state between runs.
        return ((ConfigRefreshTask) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConfigRefreshTask(this.updateAction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so in that case the action does
        // not run.
        kotlin.ResultKt.throwOnFailure(result);
        this.updateAction.invoke();
        return Unit.INSTANCE;
    }
}
