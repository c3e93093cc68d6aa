/*
 * Runs a stored Function0 from inside a coroutine lambda. invoke takes a fresh instance from
 * create and calls its invokeSuspend with Unit directly, and both methods return Unit.
 */
package app.startup;

/**
 * Calls action.invoke() exactly once per invocation. The scope passed as value is only used to build the
 * fresh instance and is never read inside invokeSuspend.
 */
public final class RefreshSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public RefreshSuspendLambda(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        RefreshSuspendLambda refreshSuspendLambda = (RefreshSuspendLambda) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        refreshSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each new instance shares the same action object rather than a copy of it.
        return new RefreshSuspendLambda(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the carried exception if result is a failed Result. invoke always passes Unit, so
        // that path never throws here.
        kotlin.ResultKt.throwOnFailure(result);
        // An exception from action is not caught in invokeSuspend and propagates out of invoke.
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }

    public final kotlin.jvm.functions.Function0 action;

}
