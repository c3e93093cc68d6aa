package app.details;

import app.coroutine.context.Continuation;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;

/**
 * Suspend lambda that returns the negation of the boolean it receives.
 */
public final class InvertBooleanLambda extends SuspendLambda implements Function2 {
    public boolean Z$0;

    public InvertBooleanLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Boolean value = (Boolean) p1;
        // Unboxing here makes a null argument throw NullPointerException before any work.
        value.booleanValue();
        return ((InvertBooleanLambda) v((Continuation) p2, value)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation v(Continuation completion, Object value) {
        // Copies always use arity 2, whatever arity the original was built with.
        InvertBooleanLambda lambda = new InvertBooleanLambda(2, completion);
        lambda.Z$0 = (Boolean) value;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        return !this.Z$0;
    }
}
