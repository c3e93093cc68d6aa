package app.settings;

/**
 * Stores $enabled under "show_name_year_on_home", a boolean key from profileManager that is looked
 * up on every run. The string must match wherever this setting is read.
 */
public final class ShowYearToggle extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final SettingsViewModel this$0;
    public final boolean $enabled;

    public ShowYearToggle(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        ShowYearToggle showYearToggle = (ShowYearToggle) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        showYearToggle.z(unit);
        return unit;
    }

    /**
     * L$0 gets the preferences object here, and z reads it from there.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        ShowYearToggle showYearToggle = new ShowYearToggle(continuation, this.this$0, this.$enabled);
        showYearToggle.L$0 = obj;
        return showYearToggle;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        w3.e_2 key = this.this$0.profileManager.booleanKey("show_name_year_on_home");
        io.sentry.f4.G(this.$enabled, mutablePreferences, key);
        return vf.b0_2.a;
    }
}
