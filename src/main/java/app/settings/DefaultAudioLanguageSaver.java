package app.settings;

/**
 * Writes the captured language under the profileManager "default_audio_language" key via g. Unlike
 * ContentLanguageSaver, it touches no second key.
 */
public final class DefaultAudioLanguageSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final SettingsViewModel $viewModel;
    public final String $language;

    public DefaultAudioLanguageSaver(ag.d_2 continuation, String language, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.$viewModel = settingsViewModel;
        this.$language = language;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        DefaultAudioLanguageSaver defaultAudioLanguageSaver = (DefaultAudioLanguageSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        defaultAudioLanguageSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        SettingsViewModel settingsViewModel = this.$viewModel;
        DefaultAudioLanguageSaver defaultAudioLanguageSaver = new DefaultAudioLanguageSaver(continuation, this.$language, settingsViewModel);
        defaultAudioLanguageSaver.result = result;
        return defaultAudioLanguageSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        w3.e_2 preferenceKey = this.$viewModel.profileManager.stringKey("default_audio_language");
        // getClass() throws NullPointerException if result is null, so nothing is written in that
        // case.
        preferences.getClass();
        preferences.g(preferenceKey, this.$language);
        return vf.b0_2.a;
    }
}
