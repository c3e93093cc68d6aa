/*
 * Restarts the source search of a SettingsViewModel. n obtains a fresh instance through v, which
 * keeps only the view model, and runs its z.
 */
package app.settings;

public final class ResetState extends cg.i_2 implements lg.f_2 {
    public final SettingsViewModel this$0;

    public ResetState(SettingsViewModel settingsViewModel, ag.d_2 continuation) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        ResetState resetState = (ResetState) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        resetState.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ResetState(this.this$0, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // The clear runs before the new search starts, and both startSourceSearch flags are false.
        // Each run makes exactly these two calls.
        SettingsViewModel settingsViewModel = this.this$0;
        settingsViewModel.clearSourceSearch();
        settingsViewModel.startSourceSearch(false, false);
        return vf.b0_2.a;
    }
}
