package app.livetv;

public final class ScopedCloseTask extends cg.i_2 implements lg.f_2 {
    public Object scope;

    public final boolean skipOnFail;
    public final QuickZapOverlayInput config;
    public final g1.m_2 tracker;

    public ScopedCloseTask(ag.d_2 continuation, g1.m_2 tracker, QuickZapOverlayInput config, boolean skipOnFail) {
        super(2, continuation);

        this.skipOnFail = skipOnFail;
        this.config = config;
        this.tracker = tracker;
    }

    @Override
    public final Object n(Object scope, Object o) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;

        return ((ScopedCloseTask) v((ag.d_2) o, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object scope) {
        ScopedCloseTask task = new ScopedCloseTask(continuation, tracker, config, skipOnFail);
        // The scope is stored on the copy so that z can read it back from this.scope.
        task.scope = scope;

        return task;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;

        androidx.leanback.transition.c_2.J(obj);

        wg.a0_2 scope = (wg.a0_2) this.scope;

        // tracker.a() runs only when skipOnFail is false and config.visible is true. Otherwise the
        // task just returns unit.
        if (!skipOnFail && config.visible) {
            g1.m_2 tracker = this.tracker;

            try {
                tracker.a();
            } catch (Throwable th) {
                // A throwable from a() is handed to c_2.l instead of propagating from here.
                androidx.leanback.transition.c_2.l(th);
            }
        }

        return vf.b0_2.a;
    }
}
