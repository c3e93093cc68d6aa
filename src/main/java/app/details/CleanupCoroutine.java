package app.details;

/**
 * Runs resource.a() once on the given scope and finishes in a single step.
 */
public final class CleanupCoroutine extends cg.i_2 implements lg.f_2 {
    public Object scope;
    public final g1.m_2 resource;

    public CleanupCoroutine(g1.m_2 resource, ag.d_2 continuation) {
        super(2, continuation);
        this.resource = resource;
    }

    @Override
    public final Object n(Object scopeArg, Object continuationArg) {
        wg.a0_2 scope = (wg.a0_2) scopeArg;
        // Each call builds a new coroutine through v and runs its body at once, so no state
        // carries over between calls.
        CleanupCoroutine coroutine = (CleanupCoroutine) this.v((ag.d_2) continuationArg, scope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object coroutineScope) {
        CleanupCoroutine cleanupCoroutine = new CleanupCoroutine(this.resource, continuation);
        cleanupCoroutine.scope = coroutineScope;
        return cleanupCoroutine;
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        wg.a0_2 scope = (wg.a0_2) this.scope;
        g1.m_2 resource = this.resource;

        // Any Throwable from the cleanup is caught and passed to l, and z then returns the unit
        // value.
        try {
            resource.a();
        } catch (Throwable e) {
            androidx.leanback.transition.c_2.l(e);
        }

        return vf.b0_2.a;
    }
}
