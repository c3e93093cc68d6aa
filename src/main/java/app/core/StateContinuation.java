package app.core;

public final class StateContinuation extends cg.c_2 {
    public Object result;
    public DeviceModeTrialManager state;
    public int label;
    public final DeviceModeTrialManager owner;

    public StateContinuation(DeviceModeTrialManager deviceModeTrialManager, cg.c_2 continuation) {
        super(continuation);
        owner = deviceModeTrialManager;
    }

    @Override
    public final Object z(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Stores the result and sets the sign bit of label before re-entering restoreTrialState
        // with this object.
        return owner.restoreTrialState(this);
    }
}
