/*
 * Suspend lambda that runs one captured Function0 inside a coroutine; invoke is the entry point,
 * and create supplies a new instance for each call.
 */
package app.navigation;

/**
 * Coroutine body that runs the captured action once per launch. It never suspends, so invoke returns
 * unit directly.
 */
public final class ClearSessionEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final kotlin.jvm.functions.Function0 action;

    public ClearSessionEffect(kotlin.jvm.functions.Function0 action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // The scope is only cast; a fresh instance from create receives the continuation, and its
        // body runs immediately with Unit as the result.
        return ((ClearSessionEffect) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The value argument is ignored, and every copy shares the same action.
        return new ClearSessionEffect(this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the result holds a failure, so the action does not run after
        // a failed resume.
        kotlin.ResultKt.throwOnFailure(result);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
