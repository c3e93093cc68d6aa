/*
 * Coroutine body that blocks its thread for 25 seconds and then completes with Unit. invoke builds
 * a fresh instance bound to the given continuation, runs invokeSuspend directly and returns Unit
 * whatever that produced.
 */
package app.livetv;

public final class DelayTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DelayTask delayTask = (DelayTask) this.create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        delayTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new DelayTask(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so the sleep is skipped.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            // Thread.sleep holds the calling thread instead of suspending; an interrupt ends the
            // wait early, is swallowed, and Unit is still returned.
            Thread.sleep(25000L);
        } catch (InterruptedException e) {}
        return kotlin.Unit.INSTANCE;
    }

    public DelayTask(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
