/*
 * Resumption object for SettingsViewModel.hasCredentials. It saves the incoming result, sets the
 * sign bit of label, and returns whatever hasCredentials gives when called again with store2 and
 * itself.
 */
package app.settings;

import app.coroutine.internal.ContinuationImpl;

public final class ProfileFetchContinuation extends ContinuationImpl {
    public SettingsViewModel store;
    public Object result;
    public int label;
    public final SettingsViewModel store2;

    public ProfileFetchContinuation(SettingsViewModel settingsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.store2 = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= (-2147483648);
        return SettingsViewModel.hasCredentials(store2, this);
    }
}
