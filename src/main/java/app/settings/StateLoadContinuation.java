/*
 * Keeps the suspended state of SettingsViewModel.applyRemoteSettings between resumptions. z saves
 * the resumed value in result, sets the sign bit of labelState, and calls applyRemoteSettings
 * again with host, two null arguments and this object.
 */
package app.settings;

public final class StateLoadContinuation extends cg.c_2 {
    public SettingsViewModel viewModel;
    public Object input;
    public LocalSettingsSnapshot state;
    public TraktSettingsSnapshot stepHolder;
    public long timestamp;
    public Object result;
    public int labelState;
    public final SettingsViewModel host;

    public StateLoadContinuation(final SettingsViewModel host, final cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return SettingsViewModel.applyRemoteSettings(this.host, null, null, this);
    }
}
