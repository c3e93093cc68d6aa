package app.home;

public final class DispatchSupplierLambda extends cg.i_2 implements lg.f_2 {

    public final lg.a_2 action;

    public DispatchSupplierLambda(lg.a_2 action, ag.d_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        DispatchSupplierLambda dispatchSupplierLambda = (DispatchSupplierLambda) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        dispatchSupplierLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new DispatchSupplierLambda(this.action, continuation);
    }

    /**
     * Calls the wrapped supplier once and drops its return value. The body never suspends. Each v
     * call creates a copy that shares the same action.
     */
    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.action.d();
        return vf.b0_2.a;
    }
}
