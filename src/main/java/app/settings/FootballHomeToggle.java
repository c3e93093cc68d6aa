package app.settings;

/**
 * Writes $enabled under "football_home_enabled", a boolean key fetched from profileManager on
 * every run. The read side must use the same string.
 */
public final class FootballHomeToggle extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final SettingsViewModel this$0;
    public final boolean $enabled;

    public FootballHomeToggle(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        FootballHomeToggle footballHomeToggle = (FootballHomeToggle) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        footballHomeToggle.z(unit);
        return unit;
    }

    /**
     * The copy keeps the preferences object in L$0 for z to cast back.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        FootballHomeToggle footballHomeToggle = new FootballHomeToggle(continuation, this.this$0, this.$enabled);
        footballHomeToggle.L$0 = obj;
        return footballHomeToggle;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        w3.e_2 key = this.this$0.profileManager.booleanKey("football_home_enabled");
        io.sentry.f4.G(this.$enabled, mutablePreferences, key);
        return vf.b0_2.a;
    }
}
