package app.home;

import app.ui.auth.ScreenDefaults;

public final class RunIfIdleCoroutine extends cg.i_2 implements lg.f_2 {
    public final boolean force;
    public final g1.m_2 loader;
    public Object result;

    public RunIfIdleCoroutine(boolean z, g1.m_2 focusRequester, ag.d_2 continuation) {
        super(2, continuation);
        this.force = z;
        this.loader = focusRequester;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        RunIfIdleCoroutine runIfIdleCoroutine = (RunIfIdleCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        runIfIdleCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        RunIfIdleCoroutine runIfIdleCoroutine = new RunIfIdleCoroutine(this.force, this.loader, continuation);
        // v keeps the scope argument in result for z to read back.
        runIfIdleCoroutine.result = obj;
        return runIfIdleCoroutine;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) this.result;
        // Focus is requested only when not forced and the defaults are empty. A forced run does
        // nothing.
        if (!this.force && ScreenDefaults.defaults.isEmpty()) {
            g1.m_2 focusRequester = this.loader;
            // A throw from the focus request is caught and handed on, so the coroutine still
            // completes with unit.
            try {
                focusRequester.a();
            } catch (Throwable th) {
                androidx.leanback.transition.c_2.l(th);
            }
        }
        return vf.b0_2.a;
    }
}
