package app.livetv;

/**
 * Coroutine whose body blocks its thread for 25 seconds, then returns.
 */
public final class DelayTask extends cg.i_2 implements lg.f_2 {

    @Override
    public final Object n(Object object, Object object2) {
        DelayTask delayTask = (DelayTask) this.v((ag.d_2) object2, (wg.a0_2) object);
        vf.b0_2 unit = vf.b0_2.a;
        delayTask.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        return new DelayTask(2, continuation);
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        try {
            // This blocks the thread rather than suspending. An interrupt ends the wait early and
            // is swallowed, and the interrupt flag stays cleared.
            Thread.sleep(25000L);
        } catch (InterruptedException e) {}
        return vf.b0_2.a;
    }

    public DelayTask(int n, ag.d_2 continuation) {
        super(n, continuation);
    }
}
