/*
 * Holds the resume state for ProfileManager.loadActiveProfile and re-enters that method with
 * itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class LoadActiveProfileContinuation extends BaseContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ProfileManager this$0;

    public LoadActiveProfileContinuation(ProfileManager manager, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; loadActiveProfile takes only this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadActiveProfile(this);
    }
}
