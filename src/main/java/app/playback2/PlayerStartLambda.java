/*
 * A suspend lambda that runs onStart once when started. create copies onStart into a new instance
 * bound to the given continuation, and invoke runs that copy directly.
 */
package app.playback2;

public final class PlayerStartLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 onStart;

    public PlayerStartLambda(kotlin.jvm.functions.Function0 onStart, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.onStart = onStart;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlayerStartLambda(this.onStart, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        PlayerStartLambda lambda = (PlayerStartLambda) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body never suspends, so invoke returns Unit only after onStart has finished.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so onStart is skipped in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.onStart.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
