/*
 * Keeps the suspended state of SettingsViewModel.applyAutoPlaySettings: z saves the resumed value
 * in result, sets the sign bit of stateFlags with Integer.MIN_VALUE, and calls
 * applyAutoPlaySettings again with a null first argument and this object.
 */
package app.settings;

public final class FetchContinuation extends cg.c_2 {
    public SettingsViewModel viewModel;
    public w3.b_2 editor;
    public Object result;
    public int stateFlags;
    public final SettingsViewModel host;

    public FetchContinuation(final SettingsViewModel host, final cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.host.applyAutoPlaySettings(null, this);
    }
}
