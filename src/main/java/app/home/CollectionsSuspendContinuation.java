package app.home;

import com.zenvaria.tv.ui.screens.collections.ProfileSettingFlow;

/**
 * Continuation frame for ProfileSettingFlow.emit.
 */
public final class CollectionsSuspendContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final ProfileSettingFlow owner;

    public CollectionsSuspendContinuation(ProfileSettingFlow owner, ag.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object z(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        // This resumes emit with null as the value and this frame.
        return this.owner.emit(null, this);
    }
}
