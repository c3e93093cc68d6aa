/*
 * Coroutine lambda that, when state holds a DefaultState and username is neither null nor "login",
 * calls session.m with "login" and a new MutableEvent built from session and 1. n gets a new
 * instance from v, runs z on it at once with the unit value, and returns that unit.
 */
package app.startup;

import com.zenvaria.tv.data.repository.DefaultState;
import com.zenvaria.tv.data.repository.StableMarker;

public final class LoginSuspendLambda extends cg.i_2 implements lg.f_2 {
    public LoginSuspendLambda(String userId, k7.b0_2 token, q0.u0_2 isLoginRequired, ag.d_2 completion) {
        super(2, completion);
        this.username = userId;
        this.session = token;
        this.state = isLoginRequired;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        wg.a0_2 scope = (wg.a0_2) p0;
        LoginSuspendLambda loginSuspendLambda = (LoginSuspendLambda) v((ag.d_2) p1, scope);
        vf.b0_2 unit = vf.b0_2.a;
        loginSuspendLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        return new LoginSuspendLambda(this.username, this.session, this.state, completion);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // A username of "login" or null skips the call, and so does any state other than
        // DefaultState.
        if (((StableMarker) this.state.getValue()) instanceof DefaultState && this.username != null && !this.username.equals("login")) {
            MutableEvent mutableEvent = new MutableEvent(this.session, 1);
            this.session.m("login", mutableEvent);
        }
        return vf.b0_2.a;
    }

    public final String username;
    public final k7.b0_2 session;
    public final q0.u0_2 state;

}
