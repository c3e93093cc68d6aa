package app.home;

/**
 * Same body as ClearCacheCoroutine. It records an intro access for $introKey in one step, with no
 * suspension point.
 */
public final class ClearCacheCoroutine2 extends cg.i_2 implements lg.f_2 {
    public final String $introKey;

    public ClearCacheCoroutine2(final String string, final ag.d_2 continuation) {
        super(2, continuation);
        this.$introKey = string;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        final ClearCacheCoroutine2 clearCacheCoroutine2 = (ClearCacheCoroutine2) v((ag.d_2) object2, coroutineScope);
        final vf.b0_2 unit = vf.b0_2.a;
        clearCacheCoroutine2.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        // Copies the key into each new instance, so concurrent runs do not share state.
        return new ClearCacheCoroutine2(this.$introKey, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        CacheMaintenance.recordIntroAccess(this.$introKey);
        return vf.b0_2.a;
    }
}
