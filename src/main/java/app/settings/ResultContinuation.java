/*
 * Carries the state for resuming SettingsViewModel.saveQualityFilters. invokeSuspend saves result,
 * sets the top bit of label (0 becomes -2147483648), and calls saveQualityFilters again with null
 * as the first argument and this object as the continuation.
 */
package app.settings;

import java.util.List;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SettingsViewModel L$0;
    public List L$1;
    public Object result;
    public int label;
    public final SettingsViewModel this$0;

    public ResultContinuation(SettingsViewModel settingsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result, flag the resume and re-enter the suspend function
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveQualityFilters(null, this);
    }
}
