/*
 * Coroutine body that calls BackgroundTask.run once and hands any Throwable to c_2.l instead of
 * letting it escape. n builds a fresh instance through v, which stores the scope in L$0, then runs
 * z directly with the unit value and returns unit, so the call finishes without suspending.
 */
package app.dns;

/**
 * Suspend lambda that runs {@link BackgroundTask#run()} and discards any
 * exception it throws.
 */
public final class ErrorLoggingCoroutine extends cg.i_2 implements lg.f_2 {
    public Object L$0;

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        ErrorLoggingCoroutine coroutine = (ErrorLoggingCoroutine) v((ag.d_2) continuation, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object scope) {
        ErrorLoggingCoroutine coroutine = new ErrorLoggingCoroutine(2, continuation);
        coroutine.L$0 = scope;
        return coroutine;
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        wg.a0_2 scope = (wg.a0_2) this.L$0;
        try {
            BackgroundTask.run();
        } catch (Throwable e) {
            androidx.leanback.transition.c_2.l(e);
        }
        return vf.b0_2.a;
    }

    public ErrorLoggingCoroutine(int arity, ag.d_2 continuation) {
        super(arity, continuation);
    }
}
