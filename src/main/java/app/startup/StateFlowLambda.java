/*
 * Maps a StartupState to its isReady value as a coroutine lambda. create builds a new instance
 * holding the argument in value, and invokeSuspend reads it back, so invoke answers from the
 * instance that create made.
 */
package app.startup;

import app.startup2.StartupState;

public final class StateFlowLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public StateFlowLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p0, Object completion) {
        StartupState state = (StartupState) p0;
        // A fresh instance holds the StartupState in value, and invokeSuspend returns its isReady. A value
        // that is not a StartupState throws ClassCastException.
        return ((StateFlowLambda) create(state, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        StateFlowLambda stateFlowLambda = new StateFlowLambda(2, completion);
        // The value is stored without a type check, and the cast happens only in invokeSuspend.
        stateFlowLambda.value = value;
        return stateFlowLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A null value passes the cast but fails here with NullPointerException, and the returned
        // boolean is boxed.
        return ((StartupState) this.value).isReady();
    }

    public Object value;

}
