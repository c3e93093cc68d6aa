package app.startup;

import com.zenvaria.tv.data.repository.DefaultState;
import com.zenvaria.tv.data.repository.StableMarker;

public final class ClearErrorLambda extends cg.i_2 implements lg.f_2 {
    /**
     * authState is stored as state and isLoginRequired as error. The v method copies both into
     * each new instance.
     */
    public ClearErrorLambda(q0.u0_2 authState, q0.u0_2 isLoginRequired, ag.d_2 completion) {
        super(2, completion);
        this.state = authState;
        this.error = isLoginRequired;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        wg.a0_2 scope = (wg.a0_2) p0;
        ClearErrorLambda clearErrorLambda = (ClearErrorLambda) v((ag.d_2) p1, scope);
        vf.b0_2 unit = vf.b0_2.a;
        clearErrorLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        return new ClearErrorLambda(this.state, this.error, completion);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // The error holder is set to null only while state holds a DefaultState. In any other
        // state the error keeps its current value.
        if (((StableMarker) this.state.getValue()) instanceof DefaultState) {
            this.error.setValue(null);
        }
        return vf.b0_2.a;
    }

    public final q0.u0_2 state;
    public final q0.u0_2 error;

}
