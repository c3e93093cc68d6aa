package app.settings;

import app.core.LanguageKeys;

/**
 * Writes the chosen content language twice with the same string: under the profileManager
 * "content_language" key via g, and under LanguageKeys.WITH_REGION_KEY via f.
 */
public final class ContentLanguageSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final SettingsViewModel $viewModel;
    public final String $language;

    public ContentLanguageSaver(ag.d_2 continuation, String language, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.$viewModel = settingsViewModel;
        this.$language = language;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        ContentLanguageSaver contentLanguageSaver = (ContentLanguageSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        contentLanguageSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        SettingsViewModel settingsViewModel = this.$viewModel;
        ContentLanguageSaver contentLanguageSaver = new ContentLanguageSaver(continuation, this.$language, settingsViewModel);
        contentLanguageSaver.result = result;
        return contentLanguageSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        w3.e_2 preferenceKey = this.$viewModel.profileManager.stringKey("content_language");
        // getClass() throws NullPointerException on a null preferences object, before either write
        // happens.
        preferences.getClass();
        String str = this.$language;
        preferences.g(preferenceKey, str);
        preferences.f(LanguageKeys.WITH_REGION_KEY, str);
        return vf.b0_2.a;
    }
}
