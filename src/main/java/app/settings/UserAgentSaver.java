package app.settings;

/**
 * Saves the user-agent draft under the profileManager "custom_user_agent" key.
 */
public final class UserAgentSaver extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final String $uaDraft;
    public final SettingsViewModel $viewModel;

    public UserAgentSaver(ag.d_2 continuation, String str, SettingsViewModel settingsViewModel) {
        super(2, continuation);
        this.$uaDraft = str;
        this.$viewModel = settingsViewModel;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        UserAgentSaver userAgentSaver = (UserAgentSaver) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        userAgentSaver.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        UserAgentSaver userAgentSaver = new UserAgentSaver(continuation, this.$uaDraft, this.$viewModel);
        userAgentSaver.result = result;
        return userAgentSaver;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 preferences = (w3.b_2) this.result;
        String str = this.$uaDraft;
        boolean isBlank = ug.l_2.Q0(str);
        SettingsViewModel settingsViewModel = this.$viewModel;
        // When Q0 returns true for the draft, the key goes to e and nothing is stored. Otherwise g
        // writes the draft exactly as typed, untrimmed.
        if (isBlank) {
            preferences.e(settingsViewModel.profileManager.stringKey("custom_user_agent"));
        } else {
            w3.e_2 preferenceKey = settingsViewModel.profileManager.stringKey("custom_user_agent");
            preferences.getClass();
            preferences.g(preferenceKey, str);
        }
        return vf.b0_2.a;
    }
}
