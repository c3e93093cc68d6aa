package app.core;

public final class ResultContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final DeviceModeTrialManager owner;

    public ResultContinuation(DeviceModeTrialManager deviceModeTrialManager, cg.c_2 continuation) {
        super(continuation);
        owner = deviceModeTrialManager;
    }

    @Override
    public final Object z(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        // Stores the result, sets the sign bit of label, and re-enters applyOverride with the
        // owner, null and this object.
        return DeviceModeTrialManager.applyOverride(owner, null, this);
    }
}
