package app.settings;

/**
 * Stores $enabled under the boolean key "football_guide_enabled" taken from profileManager.
 * Renaming that string writes a different key and leaves values saved under the old name unread.
 */
public final class FootballGuideToggle extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final SettingsViewModel this$0;
    public final boolean $enabled;

    public FootballGuideToggle(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        FootballGuideToggle footballGuideToggle = (FootballGuideToggle) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        footballGuideToggle.z(unit);
        return unit;
    }

    /**
     * The copy receives the preferences object in L$0, and z depends on that cast.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        FootballGuideToggle footballGuideToggle = new FootballGuideToggle(continuation, this.this$0, this.$enabled);
        footballGuideToggle.L$0 = obj;
        return footballGuideToggle;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        w3.e_2 key = this.this$0.profileManager.booleanKey("football_guide_enabled");
        io.sentry.f4.G(this.$enabled, mutablePreferences, key);
        return vf.b0_2.a;
    }
}
