package app.playback2;

import com.zenvaria.tv.data.repository.SkipInterval;

/**
 * Clears the shared auto-skip-attempted state so auto-skip can be tried again.
 */
public final class SkipIntervalResetCoroutine extends cg.i_2 implements lg.f_2 {
    public final boolean $autoSkipEnabled;
    public final SkipInterval $skipInterval;
    public final boolean $autoSkipAttempted;
    public final q0.u0_2 $autoSkipAttempted$delegate;

    public SkipIntervalResetCoroutine(boolean autoSkipEnabled, SkipInterval skipInterval, boolean autoSkipAttempted, q0.u0_2 autoSkipAttemptedState, ag.d_2 continuation) {
        super(2, continuation);
        this.$autoSkipEnabled = autoSkipEnabled;
        this.$skipInterval = skipInterval;
        this.$autoSkipAttempted = autoSkipAttempted;
        this.$autoSkipAttempted$delegate = autoSkipAttemptedState;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((SkipIntervalResetCoroutine) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        SkipIntervalResetCoroutine skipIntervalResetCoroutine = new SkipIntervalResetCoroutine(this.$autoSkipEnabled, this.$skipInterval, this.$autoSkipAttempted, this.$autoSkipAttempted$delegate, continuation);
        return skipIntervalResetCoroutine;
    }

    @Override
    public final Object z(Object value) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(value);
        // The captured $autoSkipAttempted is fixed at creation, while the delegate is read live.
        // The reset happens only when the live state is true and the snapshot was false, with
        // auto-skip enabled and an interval present.
        if (this.$autoSkipEnabled && ((Boolean) this.$autoSkipAttempted$delegate.getValue()).booleanValue() && this.$skipInterval != null && !this.$autoSkipAttempted) {
            this.$autoSkipAttempted$delegate.setValue(Boolean.FALSE);
        }
        return vf.b0_2.a;
    }
}
