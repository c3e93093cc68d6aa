/*
 * Answers whether a lifecycle state is at least STARTED, as a suspend lambda. create puts the
 * incoming Lifecycle.State on a new instance in L$0, and invoke goes through create and returns
 * invokeSuspend's Boolean directly, so callers get the answer rather than Unit. The body never
 * suspends.
 */
package app.playback2;

public final class LifecycleStartedCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object L$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // isAtLeast compares by state order, so RESUMED also yields true, while CREATED,
        // INITIALIZED and DESTROYED yield false.
        return ((androidx.lifecycle.Lifecycle.State) L$0).isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.lifecycle.Lifecycle.State lifecycleOwner = (androidx.lifecycle.Lifecycle.State) p1;
        LifecycleStartedCoroutine continuation = (LifecycleStartedCoroutine) create(lifecycleOwner, (kotlin.coroutines.Continuation) p2);
        return continuation.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object v, kotlin.coroutines.Continuation c2) {
        // Arity 2 matches the two arguments taken by invoke.
        LifecycleStartedCoroutine continuation = new LifecycleStartedCoroutine(2, c2);
        continuation.L$0 = v;
        return continuation;
    }

    public LifecycleStartedCoroutine(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
