/*
 * Carries calls back into ProfileSettingFlow.emit: invokeSuspend records the incoming value in
 * result, sets the top bit of label, and calls owner.emit with a null value and this object,
 * returning that call's result.
 */
package app.home;

import com.zenvaria.tv.ui.screens.collections.ProfileSettingFlow;

public final class CollectionsSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileSettingFlow owner;

    public CollectionsSuspendContinuation(ProfileSettingFlow owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
