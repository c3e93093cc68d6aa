package app.settings;

/**
 * Stores mode under catalog_source_availability_mode. It also always sets
 * catalog_source_availability_manual_override to true, so every write through here counts as a
 * manual choice.
 */
public final class CatalogAvailabilityWriter extends cg.i_2 implements lg.f_2 {
    public Object editor;
    public final SettingsViewModel viewModel;
    public final String mode;

    public CatalogAvailabilityWriter(final ag.d_2 completion, final String mode, final SettingsViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        return ((CatalogAvailabilityWriter) this.v((ag.d_2) o2, (w3.b_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        final CatalogAvailabilityWriter catalogAvailabilityWriter = new CatalogAvailabilityWriter(continuation, mode, viewModel);
        catalogAvailabilityWriter.editor = o;
        return catalogAvailabilityWriter;
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        final w3.b_2 mutablePreferences = (w3.b_2) this.editor;
        final w3.e_2 modeKey = this.viewModel.profileManager.stringKey("catalog_source_availability_mode");
        // getClass fails fast on a null editor before either write.
        mutablePreferences.getClass();
        mutablePreferences.g(modeKey, this.mode);
        // Written in the same run as the mode, right after it.
        mutablePreferences.g(this.viewModel.profileManager.booleanKey("catalog_source_availability_manual_override"), Boolean.TRUE);
        return vf.b0_2.a;
    }
}
