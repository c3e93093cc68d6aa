package app.startup;

public final class LoginStateLambda extends cg.i_2 implements lg.f_2 {
    /**
     * userId is stored as username and isOver18 as session. The v method copies both into every
     * new instance.
     */
    public LoginStateLambda(String userId, q0.u0_2 isOver18, ag.d_2 completion) {
        super(2, completion);
        this.username = userId;
        this.session = isOver18;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        wg.a0_2 scope = (wg.a0_2) p0;
        LoginStateLambda loginStateLambda = (LoginStateLambda) v((ag.d_2) p1, scope);
        vf.b0_2 unit = vf.b0_2.a;
        loginStateLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        return new LoginStateLambda(this.username, this.session, completion);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        String str = this.username;
        // The state is set to FALSE when username is null or when ug.r_2.w0 with "tv" returns
        // false. Otherwise the state is left as it was.
        if (str == null || !ug.r_2.w0(str, "tv", false)) {
            this.session.setValue(Boolean.FALSE);
        }
        return vf.b0_2.a;
    }

    public final String username;
    public final q0.u0_2 session;

}
