package app.livetv;

import java.util.List;

/**
 * Reads stateFlow's value once per run and groups it. A later change to the value is not seen by a
 * run already under way.
 */
public final class CollectListValue extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 stateFlow;

    public CollectListValue(final q0.u0_2 stateFlow, final ag.d_2 continuation) {
        this.stateFlow = stateFlow;
        super(2, continuation);
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((CollectListValue) v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new CollectListValue(this.stateFlow, continuation);
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(o);
        // The current value must be a List, or the cast throws ClassCastException.
        return ChannelUtils.groupChannels((List) this.stateFlow.getValue());
    }
}
