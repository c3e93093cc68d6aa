package app.details;

import app.ui.details.DetailsScreenKt;

/**
 * Coroutine body that clears the visible state once. It contains no suspension point, so it
 * finishes within the first call to z.
 */
public final class CacheResetJob extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $visible$delegate;

    public CacheResetJob(q0.u0_2 mutableState2, ag.d_2 continuation) {
        super(2, continuation);
        this.$visible$delegate = mutableState2;
    }

    /**
     * Builds a fresh instance through v for every call and runs it. That keeps the captured state
     * holder but never reuses this instance's continuation.
     */
    @Override
    public final Object n(Object obj, Object obj2) {
        ((CacheResetJob) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a);
        return vf.b0_2.a;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CacheResetJob(this.$visible$delegate, continuation);
    }

    @Override
    public final Object z(Object obj) {
        // Sets the state held in $visible$delegate to false and returns the unit value without
        // suspending.
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        DetailsScreenKt.setVisibleValue(this.$visible$delegate, false);
        return vf.b0_2.a;
    }
}
