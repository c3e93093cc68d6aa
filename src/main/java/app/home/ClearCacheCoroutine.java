package app.home;

/**
 * Coroutine body that records an intro access for $introKey. It has no suspension point and
 * finishes in a single step.
 */
public final class ClearCacheCoroutine extends cg.i_2 implements lg.f_2 {
    public final String $introKey;

    public ClearCacheCoroutine(final String string, final ag.d_2 continuation) {
        super(2, continuation);
        this.$introKey = string;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        // Each call builds a fresh instance through v and runs it directly, so every run carries
        // its own copy of the key.
        final ClearCacheCoroutine clearCacheCoroutine = (ClearCacheCoroutine) v((ag.d_2) object2, coroutineScope);
        final vf.b0_2 unit = vf.b0_2.a;
        clearCacheCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        return new ClearCacheCoroutine(this.$introKey, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        CacheMaintenance.recordIntroAccess(this.$introKey);
        return vf.b0_2.a;
    }
}
