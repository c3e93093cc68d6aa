package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int label;
    public final ProfileSettingFlow owner;
    public Object result;

    public SuspendCallContinuation(ProfileSettingFlow owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Sets the sign bit of label to mark a resumed call, then re-enters emit with this same
     * continuation.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
