package app.playback2;

/**
 * Only ever sets the flag to true, and only when lifecycleOwner is true. Otherwise it changes
 * nothing.
 */
public final class ReleaseFocusCoroutine extends cg.i_2 implements lg.f_2 {
    public final boolean $lifecycleOwner;
    public final q0.u0_2 $stateController;

    public ReleaseFocusCoroutine(boolean lifecycleOwner, q0.u0_2 stateController, ag.d_2 continuation) {
        super(2, continuation);
        this.$lifecycleOwner = lifecycleOwner;
        this.$stateController = stateController;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ReleaseFocusCoroutine coroutine = (ReleaseFocusCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // Each start gets a new instance carrying the same two captured values.
        return new ReleaseFocusCoroutine(this.$lifecycleOwner, this.$stateController, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        if (this.$lifecycleOwner) {
            PlaybackUtils.setFlagState(this.$stateController, true);
        }
        return vf.b0_2.a;
    }
}
