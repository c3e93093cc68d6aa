/*
 * Holds the resume state for AuthRepository2.runSyncLocked and re-enters that method with itself
 * when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class RunSyncLockedContinuation extends BaseContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AuthRepository2 this$0;

    public RunSyncLockedContinuation(AuthRepository2 authRepository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; runSyncLocked takes only this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSyncLocked(this);
    }
}
