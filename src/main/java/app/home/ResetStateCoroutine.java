package app.home;

/**
 * Returns three states to their defaults: loading off, page zero, error off.
 */
public final class ResetStateCoroutine extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 error;
    public final q0.u0_2 loading;
    public final q0.u0_2 page;

    public ResetStateCoroutine(q0.u0_2 mutableState2, q0.u0_2 mutableState22, q0.u0_2 mutableState23, ag.d_2 continuation) {
        super(2, continuation);
        this.loading = mutableState2;
        this.page = mutableState22;
        this.error = mutableState23;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        resetStateCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // The argument order is loading, page, error. Keep it matching the constructor, or copies
        // would swap the states.
        return new ResetStateCoroutine(this.loading, this.page, this.error, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        Object sentinel = BackdropKt.SENTINEL;
        this.loading.setValue(Boolean.FALSE);
        this.page.setValue(Integer.valueOf(0));
        this.error.setValue(Boolean.FALSE);
        return vf.b0_2.a;
    }
}
