package app.settings;

/**
 * Writes enabled under the open_app_directly_to_tv key from profileManager, through the editor
 * received in v.
 */
public final class OpenDirectToTvWriter extends cg.i_2 implements lg.f_2 {
    public Object editor;
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public OpenDirectToTvWriter(final ag.d_2 completion, final SettingsViewModel viewModel, final boolean enabled) {
        super(2, completion);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((OpenDirectToTvWriter) this.v((ag.d_2) o2, (w3.b_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        // Each run gets a new instance that keeps viewModel and enabled; the passed object becomes
        // its editor.
        final OpenDirectToTvWriter openDirectToTvWriter = new OpenDirectToTvWriter(continuation, viewModel, enabled);
        openDirectToTvWriter.editor = o;
        return openDirectToTvWriter;
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        final w3.b_2 mutablePreferences = (w3.b_2) this.editor;
        final w3.e_2 key = this.viewModel.profileManager.booleanKey("open_app_directly_to_tv");
        io.sentry.f4.G(enabled, mutablePreferences, key);
        return vf.b0_2.a;
    }
}
