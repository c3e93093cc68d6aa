package app.navigation;

/**
 * Coroutine body that runs the captured action once per launch. It never suspends, so n returns
 * unit directly.
 */
public final class DismissDialogEffect extends cg.i_2 implements lg.f_2 {

    public final lg.a_2 action;

    public DismissDialogEffect(lg.a_2 action, ag.d_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((DismissDialogEffect) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        // Each call creates a fresh instance with the same action. The value argument is ignored.
        return new DismissDialogEffect(this.action, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        this.action.d();
        return vf.b0_2.a;
    }
}
