package app.settings;

/**
 * Writes $enabled under "show_quick_zap_playlists", a boolean key from profileManager. The key
 * string has to match where the setting is read.
 */
public final class QuickZapToggle extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final SettingsViewModel this$0;
    public final boolean $enabled;

    public QuickZapToggle(ag.d_2 continuation, SettingsViewModel settingsViewModel, boolean z) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$enabled = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        QuickZapToggle quickZapToggle = (QuickZapToggle) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        quickZapToggle.z(unit);
        return unit;
    }

    /**
     * z needs a copy from here, since only here is L$0 set to the preferences object.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        QuickZapToggle quickZapToggle = new QuickZapToggle(continuation, this.this$0, this.$enabled);
        quickZapToggle.L$0 = obj;
        return quickZapToggle;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        w3.e_2 key = this.this$0.profileManager.booleanKey("show_quick_zap_playlists");
        io.sentry.f4.G(this.$enabled, mutablePreferences, key);
        return vf.b0_2.a;
    }
}
