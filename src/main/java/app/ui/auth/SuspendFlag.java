/*
 * Suspend function body that returns Boolean.FALSE. invoke builds a new SuspendFlag around the
 * given continuation, runs its body once with Unit, discards that result and returns FALSE itself.
 */
package app.ui.auth;

public final class SuspendFlag extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        new SuspendFlag(1, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
        return Boolean.FALSE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when result holds a failure, so a failed resumption surfaces as
        // an exception rather than false.
        kotlin.ResultKt.throwOnFailure(result);
        return Boolean.FALSE;
    }

    public SuspendFlag(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
