package app.settings;

/**
 * Runs with no suspension point and finishes in one call to z; every copy made by v shares the
 * same focusRequester.
 */
public final class RefreshTask extends cg.i_2 implements lg.f_2 {
    public final g1.m_2 focusRequester;

    public RefreshTask(g1.m_2 focusRequester, ag.d_2 continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    /**
     * Runs a new copy, not this instance; the scope is dropped.
     */
    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        RefreshTask refreshTask = (RefreshTask) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        refreshTask.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new RefreshTask(this.focusRequester, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.focusRequester.a();
        return vf.b0_2.a;
    }
}
