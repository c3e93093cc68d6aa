package app.details;

/** Coroutine body that runs the action currently held in state when enabled. */
public final class ToggleSuspendLambda extends cg.i_2 implements lg.f_2 {
    public final boolean $allowMultiple;
    public final q0.u0_2 $action;

    public ToggleSuspendLambda(boolean allowMultiple, q0.u0_2 action, ag.d_2 continuation) {
        super(2, continuation);
        this.$allowMultiple = allowMultiple;
        this.$action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        // Each call creates a fresh instance through v and runs z at once. z never suspends, so
        // the call completes before returning.
        ToggleSuspendLambda lambda = (ToggleSuspendLambda) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        lambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        q0.u0_2 action = this.$action;
        return new ToggleSuspendLambda(this.$allowMultiple, action, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // When allowMultiple is false the body does nothing. The action is read from state at run
        // time, so the latest stored action is the one invoked.
        if (this.$allowMultiple) {
            ((lg.a_2) this.$action.getValue()).d();
        }
        return vf.b0_2.a;
    }
}
