package app.startup;

import app.startup2.StartupState;

public final class StateFlowLambda extends cg.i_2 implements lg.f_2 {
    public StateFlowLambda(int arity, ag.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object n(Object p0, Object p1) {
        StartupState state = (StartupState) p0;
        // A fresh instance holds the StartupState in value, and z returns its isReady. A value
        // that is not a StartupState throws ClassCastException.
        return ((StateFlowLambda) v((ag.d_2) p1, state)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        StateFlowLambda stateFlowLambda = new StateFlowLambda(2, completion);
        stateFlowLambda.value = obj;
        return stateFlowLambda;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        return ((StartupState) this.value).isReady;
    }

    public Object value;

}
