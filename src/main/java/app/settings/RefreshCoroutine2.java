package app.settings;

/**
 * Has no suspension point, so each run completes in a single call to z.
 */
public final class RefreshCoroutine2 extends cg.i_2 implements lg.f_2 {
    public final g1.m_2 focusRequester;

    public RefreshCoroutine2(g1.m_2 focusRequester, ag.d_2 continuation) {
        super(2, continuation);
        this.focusRequester = focusRequester;
    }

    /**
     * Runs a fresh copy built by v rather than this instance; the scope argument is not kept.
     */
    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        RefreshCoroutine2 refreshCoroutine2 = (RefreshCoroutine2) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        refreshCoroutine2.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new RefreshCoroutine2(this.focusRequester, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.focusRequester.a();
        return vf.b0_2.a;
    }
}
