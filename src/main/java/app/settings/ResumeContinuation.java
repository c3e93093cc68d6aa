/*
 * Holds the suspended state of SettingsViewModel.resolveAccountSummary (saved locals L$0 and L$1,
 * label and result) and re-enters that method with itself when resumed.
 */
package app.settings;

import app.coroutine.impl.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public SettingsViewModel L$0;
    public boolean L$1;
    public Object result;
    public int label;
    public final SettingsViewModel this$0;

    public ResumeContinuation(SettingsViewModel settingsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveAccountSummary(this);
    }
}
