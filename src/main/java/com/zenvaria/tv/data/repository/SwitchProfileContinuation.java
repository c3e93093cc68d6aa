/*
 * Holds the resume state for ProfileRepository.switchProfile and re-enters that method with itself
 * when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class SwitchProfileContinuation extends BaseContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ProfileRepository this$0;

    public SwitchProfileContinuation(ProfileRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; the call passes null ahead of this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.switchProfile(null, this);
    }
}
