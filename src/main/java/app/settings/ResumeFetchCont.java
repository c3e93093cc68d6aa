/*
 * Resumption record for SettingsViewModel.restoreFromCloud: invokeSuspend keeps the outcome in
 * result, marks state and calls restoreFromCloud again with itself as the continuation and false
 * as the flag.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeFetchCont extends ContinuationImpl {
    public SettingsViewModel started;
    public boolean owner;
    public Object result;
    public int state;
    public final SettingsViewModel viewModel;

    public ResumeFetchCont(SettingsViewModel settingsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the label as resumed before re-entering the suspend function
        this.state |= Integer.MIN_VALUE;
        return SettingsViewModel.restoreFromCloud(this.viewModel, false, this);
    }
}
