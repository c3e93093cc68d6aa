package app.livetv;

/**
 * Coroutine body that hands the stored job to g and then sets both flags to false.
 */
public final class ResetStateTask extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 okFlag;
    public final q0.u0_2 busyFlag;
    public final q0.u0_2 stateFlow;

    public ResetStateTask(q0.u0_2 stateFlow, q0.u0_2 okFlag, q0.u0_2 busyFlag, ag.d_2 continuation) {
        super(2, continuation);

        this.stateFlow = stateFlow;
        this.okFlag = okFlag;
        this.busyFlag = busyFlag;
    }

    @Override
    public final Object n(Object scope, Object o) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;

        return ((ResetStateTask) v((ag.d_2) o, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ResetStateTask(stateFlow, okFlag, busyFlag, continuation);
    }

    @Override
    public final Object z(Object result) {
        wg.d1_2 job;
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;

        androidx.leanback.transition.c_2.J(result);

        q0.u0_2 stateFlow = this.stateFlow;
        job = (wg.d1_2) stateFlow.getValue();

        // A null job skips the g call, but both flags are still cleared.
        if (job != null) {
            job.g(null);
        }

        // The flags are cleared only after the g call returns, so a throw from g leaves them
        // unchanged.
        okFlag.setValue(Boolean.FALSE);
        busyFlag.setValue(Boolean.FALSE);

        return vf.b0_2.a;
    }
}
