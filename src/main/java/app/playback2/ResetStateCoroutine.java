package app.playback2;

/**
 * Coroutine body that only writes two states. It never suspends, so it finishes in a single step.
 */
public final class ResetStateCoroutine extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 visibleState;
    public final q0.y0_2 selectedIndex;

    public ResetStateCoroutine(ag.d_2 continuation, q0.u0_2 mutableState2, q0.y0_2 mutableIntState) {
        super(2, continuation);
        this.visibleState = mutableState2;
        this.selectedIndex = mutableIntState;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ResetStateCoroutine coroutine = (ResetStateCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ResetStateCoroutine(continuation, this.visibleState, this.selectedIndex);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        String str = PlaybackUtils.TrackTag;
        this.visibleState.setValue(Boolean.FALSE);
        // -1 lies outside any valid index, so nothing stays selected after the reset.
        this.selectedIndex.i(-1);
        return vf.b0_2.a;
    }
}
