package app.settings;

/**
 * Stores the captured value as is under the profileManager "secondary_subtitle" key via g. Unlike
 * UserAgentSaver, it has no blank check.
 */
public final class SecondarySubtitleSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final SettingsViewModel $viewModel;
    public final String $value;

    public SecondarySubtitleSaver(ag.d_2 continuation, String value, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.$viewModel = settingsViewModel;
        this.$value = value;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        SecondarySubtitleSaver secondarySubtitleSaver = (SecondarySubtitleSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        secondarySubtitleSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        SettingsViewModel settingsViewModel = this.$viewModel;
        SecondarySubtitleSaver secondarySubtitleSaver = new SecondarySubtitleSaver(continuation, this.$value, settingsViewModel);
        secondarySubtitleSaver.result = result;
        return secondarySubtitleSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        w3.e_2 preferenceKey = this.$viewModel.profileManager.stringKey("secondary_subtitle");
        // getClass() fails fast with NullPointerException on null preferences, before the write.
        preferences.getClass();
        preferences.g(preferenceKey, this.$value);
        return vf.b0_2.a;
    }
}
