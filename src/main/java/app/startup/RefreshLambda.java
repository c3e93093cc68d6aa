/*
 * Coroutine lambda that asks its PlaybackRefresher to refresh, passing false. n builds a new
 * instance via v, runs z on it at once with the unit value and returns that unit, so the refresh
 * happens during n.
 */
package app.startup;

import app.playback3.PlaybackRefresher;

public final class RefreshLambda extends cg.i_2 implements lg.f_2 {
    public RefreshLambda(PlaybackRefresher viewModel, ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        wg.a0_2 scope = (wg.a0_2) p0;
        RefreshLambda refreshLambda = (RefreshLambda) v((ag.d_2) p1, scope);
        vf.b0_2 unit = vf.b0_2.a;
        refreshLambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        // The scope given as obj is not kept.
        return new RefreshLambda(this.viewModel, completion);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.viewModel.refresh(false);
        return vf.b0_2.a;
    }

    public final PlaybackRefresher viewModel;

}
