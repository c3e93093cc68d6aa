package app.startup;

/**
 * Calls action.d() exactly once per invocation. The scope passed as p0 is only used to build the
 * fresh instance and is never read inside z.
 */
public final class RefreshSuspendLambda extends cg.i_2 implements lg.f_2 {
    public RefreshSuspendLambda(lg.a_2 action, ag.d_2 completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        wg.a0_2 scope = (wg.a0_2) p0;
        RefreshSuspendLambda refreshSuspendLambda = (RefreshSuspendLambda) v((ag.d_2) p1, scope);
        vf.b0_2 unit = vf.b0_2.a;
        refreshSuspendLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        return new RefreshSuspendLambda(this.action, completion);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.action.d();
        return vf.b0_2.a;
    }

    public final lg.a_2 action;

}
