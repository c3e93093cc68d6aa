package app.settings;

/**
 * Stores the "prefer_720p_live_tv" flag. profileManager.booleanKey builds the key and
 * io.sentry.f4.G does the write.
 */
public final class Prefer720pLiveTvSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final SettingsViewModel $viewModel;
    public final boolean $enabled;

    public Prefer720pLiveTvSaver(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.$viewModel = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        // n casts its first argument to preferences, binds it to a new instance from v, runs z
        // once and returns unit.
        Prefer720pLiveTvSaver prefer720pLiveTvSaver = (Prefer720pLiveTvSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        prefer720pLiveTvSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        Prefer720pLiveTvSaver prefer720pLiveTvSaver = new Prefer720pLiveTvSaver(continuation, this.$viewModel, this.$enabled);
        prefer720pLiveTvSaver.result = result;
        return prefer720pLiveTvSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        w3.e_2 preferenceKey = this.$viewModel.profileManager.booleanKey("prefer_720p_live_tv");
        io.sentry.f4.G(this.$enabled, preferences, preferenceKey);
        return vf.b0_2.a;
    }
}
