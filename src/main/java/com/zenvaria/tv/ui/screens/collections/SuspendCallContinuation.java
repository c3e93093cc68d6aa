package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int minError;
    public final ProfileSettingFlow owner;
    public Object result;

    public SuspendCallContinuation(ProfileSettingFlow psf, Continuation continuation) {
        super(continuation);
        this.owner = psf;
    }

    /**
     * Sets the sign bit of minError to mark a resumed call, then re-enters emit with this same
     * continuation.
     */
    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.minError |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
