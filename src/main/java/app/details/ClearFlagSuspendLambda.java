package app.details;

/**
 * Clears wasPlayingBeforeDialog only while pausedForDialog is true. When pausedForDialog is false,
 * the second state is left as it was.
 */
public final class ClearFlagSuspendLambda extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $pausedForDialog;
    public final q0.u0_2 $wasPlayingBeforeDialog;

    public ClearFlagSuspendLambda(q0.u0_2 mutableState2, q0.u0_2 mutableState22, ag.d_2 continuation) {
        super(2, continuation);
        this.$pausedForDialog = mutableState2;
        this.$wasPlayingBeforeDialog = mutableState22;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given continuation and runs its body at
        // once with a unit result.
        return ((ClearFlagSuspendLambda) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ClearFlagSuspendLambda(this.$pausedForDialog, this.$wasPlayingBeforeDialog, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        q0.u0_2 mutableState2 = this.$pausedForDialog;
        q0.u0_2 mutableState22 = this.$wasPlayingBeforeDialog;
        if ((Boolean) mutableState2.getValue()) {
            mutableState22.setValue(Boolean.FALSE);
        }
        return vf.b0_2.a;
    }
}
