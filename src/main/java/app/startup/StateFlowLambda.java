package app.startup;

import app.startup2.StartupState;

public final class StateFlowLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public StateFlowLambda(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        StartupState state = (StartupState) p0;
        // A fresh instance holds the StartupState in value, and invokeSuspend returns its isReady. A value
        // that is not a StartupState throws ClassCastException.
        return ((StateFlowLambda) create(state, (kotlin.coroutines.Continuation) p1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        StateFlowLambda stateFlowLambda = new StateFlowLambda(2, completion);
        stateFlowLambda.value = obj;
        return stateFlowLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return ((StartupState) this.value).isReady();
    }

    public Object value;

}
