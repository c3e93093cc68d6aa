/*
 * Chooses whether and how to refresh the settings content when it runs. Nothing happens unless
 * enabled is true and the passed uiState is not loading. In that case forceRefresh calls
 * refreshContinueWatching directly. Otherwise a new ContentLoadJob is handed to wg.b0_2.w, but
 * only if the view model's own uiState is neither loading nor refreshing.
 */
package app.settings;

public final class ContentRefreshJob extends cg.i_2 implements lg.f_2 {
    public final boolean enabled;
    public final boolean forceRefresh;
    public final SettingsViewModel viewModel;
    public final q0.u0_2 uiState;

    public ContentRefreshJob(final boolean enabled, final boolean forceRefresh, final SettingsViewModel viewModel, final q0.u0_2 uiState, final ag.d_2 completion) {
        super(2, completion);
        this.enabled = enabled;
        this.forceRefresh = forceRefresh;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        // o2 is cast as the continuation and o as the other value because v takes them in reverse
        // order; v does not keep o.
        return ((ContentRefreshJob) this.v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new ContentRefreshJob(enabled, forceRefresh, viewModel, uiState, continuation);
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        if (enabled) {
            final q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
            if (!((SettingsUiState) uiState.getValue()).loading) {
                if (forceRefresh) {
                    viewModel.refreshContinueWatching();
                } else {
                    // This local shadows the uiState field, so from here on the view model's state
                    // is checked, not the one passed to the constructor.
                    final zg.h1_2 uiState = viewModel.uiState;
                    if (!((SettingsUiState) uiState.getValue()).loading && !((SettingsUiState) uiState.getValue()).refreshing) {
                        wg.b0_2.w(androidx.lifecycle.w0_2.j(this.viewModel), null, 0, new ContentLoadJob(this.viewModel, null), 3);
                    }
                }
            }
        }
        return vf.b0_2.a;
    }
}
