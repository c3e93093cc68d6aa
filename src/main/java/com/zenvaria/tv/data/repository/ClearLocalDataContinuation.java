/*
 * Holds the resume state for SessionRepository.clearLocalData and re-enters that method with
 * itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class ClearLocalDataContinuation extends BaseContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final SessionRepository this$0;

    public ClearLocalDataContinuation(SessionRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; the call passes false and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearLocalData(false, this);
    }
}
