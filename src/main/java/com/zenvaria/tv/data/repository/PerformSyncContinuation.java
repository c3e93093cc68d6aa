/*
 * Resume point for SyncRepository.performSync: invokeSuspend stores the resumed value in result,
 * sets the top bit of label and re-enters performSync with this object as continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class PerformSyncContinuation extends ContinuationImpl {
    Object result;
    int label;

    final SyncRepository this$0;

    public PerformSyncContinuation(SyncRepository syncRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.performSync(false, this);
    }
}
