/*
 * Kotlin suspend lambda of two parameters that returns the Boolean it was invoked with. invoke
 * builds a fresh instance through create, which stores the argument in flag, and then runs
 * invokeSuspend on it with Unit as the resume value.
 */
package app.playback2;

public final class BooleanSuspendFunction
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public boolean flag;

    @Override
    public final Object invoke(Object object, Object object2) {
        Boolean value = (Boolean) object;
        return ((BooleanSuspendFunction) this.create(value, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object2, kotlin.coroutines.Continuation continuation) {
        BooleanSuspendFunction function = new BooleanSuspendFunction(2, continuation);
        // Unboxing here means a null argument throws.
        function.flag = (Boolean) object2;
        return function;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the boxed flag is returned.
        kotlin.ResultKt.throwOnFailure(object);
        return this.flag;
    }

    public BooleanSuspendFunction(int n, kotlin.coroutines.Continuation continuation) {
        super(n, continuation);
    }
}
