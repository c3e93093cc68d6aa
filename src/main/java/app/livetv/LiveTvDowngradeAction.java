package app.livetv;

import app.core.CacheUtils;

/**
 * Coroutine body that deletes one per-profile preference entry.
 */
public final class LiveTvDowngradeAction extends cg.i_2 implements lg.f_2 {
    public final String $profileName;
    public Object L$0;

    public LiveTvDowngradeAction(String profileName, ag.d_2 continuation) {
        super(2, continuation);
        this.$profileName = profileName;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        LiveTvDowngradeAction liveTvDowngradeAction = new LiveTvDowngradeAction(this.$profileName, continuation);
        // z casts L$0 back to the preferences object, so z must only run on an instance created
        // through v.
        liveTvDowngradeAction.L$0 = obj;
        return liveTvDowngradeAction;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 preferences = (w3.b_2) obj;
        LiveTvDowngradeAction liveTvDowngradeAction = (LiveTvDowngradeAction) v((ag.d_2) obj2, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        liveTvDowngradeAction.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        // The key removed next is "profile_<name>_live_tv_auto_downgrade". For example, profile
        // "kids" gives "profile_kids_live_tv_auto_downgrade".
        androidx.leanback.transition.c_2.J(obj);
        ((w3.b_2) this.L$0).e(CacheUtils.preferenceKey("profile_" + this.$profileName + "_live_tv_auto_downgrade"));
        return vf.b0_2.a;
    }
}
