/*
 * A two-argument suspend lambda that returns the negation of the Boolean it receives. invoke makes
 * a fresh instance through create with the value in Z$0 and runs it at once; nothing in the body
 * suspends.
 */
package app.details;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class InvertBooleanLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;

    public InvertBooleanLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Boolean value = (Boolean) p1;
        // Unboxing here throws NullPointerException on a null argument before any instance is
        // created.
        value.booleanValue();
        return ((InvertBooleanLambda) create(value, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies are always built with arity 2, whatever arity this instance was given.
        InvertBooleanLambda lambda = new InvertBooleanLambda(2, completion);
        lambda.Z$0 = (Boolean) value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Input true gives false and input false gives true; the result is boxed on return.
        return !this.Z$0;
    }
}
