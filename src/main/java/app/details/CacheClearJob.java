package app.details;

import app.ui.details.DetailsScreenKt;

/**
 * Coroutine body that sets the playing state to false once. Like CacheResetJob it never suspends,
 * so a call to n completes the work immediately.
 */
public final class CacheClearJob extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $playing$delegate;

    public CacheClearJob(q0.u0_2 mutableState2, ag.d_2 continuation) {
        super(2, continuation);
        this.$playing$delegate = mutableState2;
    }

    /**
     * The second argument is the continuation and the first is the scope. The cast order here must
     * match v's parameter order.
     */
    @Override
    public final Object n(Object obj, Object obj2) {
        ((CacheClearJob) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a);
        return vf.b0_2.a;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CacheClearJob(this.$playing$delegate, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        DetailsScreenKt.setPlayingValue(this.$playing$delegate, false);
        return vf.b0_2.a;
    }
}
