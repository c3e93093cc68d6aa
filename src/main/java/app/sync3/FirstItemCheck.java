/*
 * A suspending two-argument function that reports whether an index is zero and never actually
 * suspends.
 */
package app.sync3;

public final class FirstItemCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int index;

    public FirstItemCheck(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * invoke unboxes the first argument as a Number, builds a fresh instance through create and
     * runs it at once, so each invocation gets its own index.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        FirstItemCheck firstItemCheck = (FirstItemCheck) create(intValue, (kotlin.coroutines.Continuation) obj2);
        return firstItemCheck.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FirstItemCheck firstItemCheck = new FirstItemCheck(2, continuation);
        firstItemCheck.index = ((Number) obj).intValue();
        return firstItemCheck;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown. Otherwise index 0 gives true and index 3 gives
        // false.
        kotlin.ResultKt.throwOnFailure(obj);
        return Boolean.valueOf(this.index == 0);
    }
}
