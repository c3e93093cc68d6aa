package app.navigation;

import app.sync3.SyncConstants;

/**
 * Writes the captured flag into SyncConstants.activeState through j(null, value). Each launch
 * writes once and returns unit without suspending.
 */
public final class StoreFlagEffect extends cg.i_2 implements lg.f_2 {

    public final boolean active;

    public StoreFlagEffect(boolean active, ag.d_2 continuation) {
        super(2, continuation);
        this.active = active;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((StoreFlagEffect) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new StoreFlagEffect(this.active, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        SyncConstants.activeState.j(null, Boolean.valueOf(this.active));
        return vf.b0_2.a;
    }
}
