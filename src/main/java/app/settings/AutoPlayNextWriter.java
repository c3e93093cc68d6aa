package app.settings;

/**
 * Sets auto_play_next to true. It takes no value, so this writer can only switch the option on.
 */
public final class AutoPlayNextWriter extends cg.i_2 implements lg.f_2 {
    public Object editor;
    public final SettingsViewModel viewModel;

    public AutoPlayNextWriter(final SettingsViewModel viewModel, final ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((AutoPlayNextWriter) this.v((ag.d_2) o2, (w3.b_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        final AutoPlayNextWriter autoPlayNextWriter = new AutoPlayNextWriter(viewModel, continuation);
        autoPlayNextWriter.editor = o;
        return autoPlayNextWriter;
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        final w3.b_2 mutablePreferences = (w3.b_2) this.editor;
        final w3.e_2 key = this.viewModel.profileManager.booleanKey("auto_play_next");
        // getClass fails fast on a null editor before the write.
        mutablePreferences.getClass();
        mutablePreferences.g(key, Boolean.TRUE);
        return vf.b0_2.a;
    }
}
