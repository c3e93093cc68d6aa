package app.playback2;

/**
 * Resets three flags to false only when the current state has a selection.
 */
public final class ClearSelectionCoroutine extends cg.i_2 implements lg.f_2 {

    public final q0.u0_2 selectionFlow;

    public final q0.u0_2 selectedFlag;

    public final q0.u0_2 pendingFlag;

    public final q0.u0_2 activeFlag;

    public ClearSelectionCoroutine(q0.u0_2 mutableState2, q0.u0_2 mutableState22, q0.u0_2 mutableState23, q0.u0_2 mutableState24, ag.d_2 completion) {
        super(2, completion);
        this.selectionFlow = mutableState2;
        this.selectedFlag = mutableState22;
        this.pendingFlag = mutableState23;
        this.activeFlag = mutableState24;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        String tag = PlaybackUtils.TAG;
        // selectionFlow must hold a non-null PlayerState. A null selection leaves all three flags
        // untouched.
        if (((PlayerState) selectionFlow.getValue()).selection != null) {
            q0.u0_2 mutableState2 = selectedFlag;
            Boolean bl2 = Boolean.FALSE;
            mutableState2.setValue(bl2);
            pendingFlag.setValue(bl2);
            activeFlag.setValue(bl2);
        }
        return vf.b0_2.a;
    }

    @Override
    public final Object n(Object p1, Object p2) {
        wg.a0_2 coroutineScope = (wg.a0_2) p1;
        ClearSelectionCoroutine continuation = (ClearSelectionCoroutine) v((ag.d_2) p2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 c2, Object v) {
        // Unlike the other coroutines here, the scope argument is not stored.
        ClearSelectionCoroutine continuation = new ClearSelectionCoroutine(selectionFlow, selectedFlag, pendingFlag, activeFlag, c2);
        return continuation;
    }
}
