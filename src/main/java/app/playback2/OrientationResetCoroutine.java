/*
 * A two-argument coroutine body that reapplies the selected PlayerState's seamless mode to the
 * first FrameRateSwitcher and resets the activity's orientation when that mode parses to
 * SeamlessMode.OFF. n creates a fresh instance through v, passing only the continuation on, and
 * calls z on it directly. Nothing is done while PlaybackUtils.readEnabledState reports true for
 * enabledState.
 */
package app.playback2;

import android.app.Activity;
import app.device.OrientationHelper;

public final class OrientationResetCoroutine extends cg.i_2 implements lg.f_2 {
    /**
     * Only index 0 is read, and that slot may be null, in which case no mode is set.
     */
    public final FrameRateSwitcher[] switchers;
    public final q0.u0_2 selectedState;
    public final q0.u0_2 enabledState;
    public final Activity activity;
    public OrientationResetCoroutine(FrameRateSwitcher[] switchers, Activity activity, q0.u0_2 enabledState, q0.u0_2 selectedState, ag.d_2 continuation) {
        super(2, continuation);
        this.switchers = switchers;
        this.activity = activity;
        this.enabledState = enabledState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object n(Object scope, Object completion) {
        return ((OrientationResetCoroutine) v((ag.d_2) completion, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new OrientationResetCoroutine(this.switchers, this.activity, this.enabledState, this.selectedState, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        if (!PlaybackUtils.readEnabledState(this.enabledState)) {
            FrameRateSwitcher fs = this.switchers[0];
            q0.u0_2 selected = this.selectedState;
            if (fs != null) {
                fs.setMode(((PlayerState) selected.getValue()).seamlessMode);
            }
            // The mode is parsed from the same selected PlayerState read above; the reset still
            // runs when no switcher exists, as long as the activity is non-null.
            if (SeamlessModeParser.parseMode(((PlayerState) selected.getValue()).seamlessMode) == SeamlessMode.OFF) {
                Activity act = this.activity;
                if (act != null) {
                    OrientationHelper.resetOrientation(act);
                }
            }
        }
        return vf.b0_2.a;
    }
}
