package app.ui.auth;

/**
 * Returns Boolean.FALSE whatever it is given.
 */
public final class SuspendFlag extends cg.i_2 implements lg.d_2 {
    @Override
    public final Object b(Object obj) {
        ag.d_2 continuation = (ag.d_2) obj;
        // The new instance runs at once, and its result is dropped.
        new SuspendFlag(1, continuation).z(vf.b0_2.a);
        return Boolean.FALSE;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        return Boolean.FALSE;
    }

    public SuspendFlag(int arity, ag.d_2 continuation) {
        super(arity, continuation);
    }
}
