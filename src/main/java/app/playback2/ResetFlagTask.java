package app.playback2;

/**
 * Resets the flag to false each time it is launched. The block never suspends, so the write
 * happens in the first step.
 */
public final class ResetFlagTask extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 flag;

    public ResetFlagTask(q0.u0_2 flag, ag.d_2 continuation) {
        super(2, continuation);
        this.flag = flag;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((ResetFlagTask) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new ResetFlagTask(this.flag, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        this.flag.setValue(Boolean.FALSE);
        return vf.b0_2.a;
    }
}
