package app.dns;

/**
 * Suspend lambda that runs {@link BackgroundTask#run()} and discards any
 * exception it throws.
 */
public final class ErrorLoggingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Each call builds a fresh instance through create, so separate invocations never share L$0.
        ErrorLoggingCoroutine coroutine = (ErrorLoggingCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body at once on the calling thread; unit is returned whatever invokeSuspend returns.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches the two parameters invoke takes.
        ErrorLoggingCoroutine coroutine = new ErrorLoggingCoroutine(2, continuation);
        coroutine.L$0 = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // Catching Throwable covers Errors thrown by BackgroundTask.run as well as exceptions.
        try {
            BackgroundTask.run();
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    public ErrorLoggingCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
