/*
 * Carries state for DeviceModeTrialManager.restoreTrialState: invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls restoreTrialState on owner with this object as its
 * only argument.
 */
package app.core;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public DeviceModeTrialManager state;
    public int label;
    public final DeviceModeTrialManager owner;

    public StateContinuation(DeviceModeTrialManager deviceModeTrialManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        owner = deviceModeTrialManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.restoreTrialState(this);
    }
}
