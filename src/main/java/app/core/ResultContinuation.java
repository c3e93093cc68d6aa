/*
 * Carries state for DeviceModeTrialManager.applyOverride: invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls applyOverride on owner with null and this object.
 */
package app.core;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceModeTrialManager owner;

    public ResultContinuation(DeviceModeTrialManager deviceModeTrialManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        owner = deviceModeTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.applyOverride(null, this);
    }
}
