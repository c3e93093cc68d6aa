package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps ProfileFilterCollector.emit's two object slots and its label between suspension and resume.
 */
public final class ProfileFilterEmitContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ProfileFilterCollector this$0;

    public ProfileFilterEmitContinuation(ProfileFilterCollector profileFilterCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = profileFilterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks re-entry into emit as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
