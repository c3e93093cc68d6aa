/*
 * Suspension frame for ProfileSettingFlow.emit. Resuming stores the result and sets the sign bit
 * of label, then re-enters emit with this frame, which under the Kotlin coroutine convention
 * resumes from the saved label.
 */
package com.zenvaria.tv.ui.screens.collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileSettingFlow collector;

    public PagingContinuation(ProfileSettingFlow profileSettingFlow, Continuation continuation) {
        super(continuation);
        this.collector = profileSettingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
