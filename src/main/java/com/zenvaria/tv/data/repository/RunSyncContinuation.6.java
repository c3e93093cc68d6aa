/*
 * Holds the resume state for the static SyncRepository2.runSync, which receives the repository
 * explicitly as its first argument, and re-enters it when resumed.
 */
package com.zenvaria.tv.data.repository;

import coroutines.BaseContinuationImpl;

public final class RunSyncContinuation extends BaseContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final SyncRepository2 this$0;

    public RunSyncContinuation(SyncRepository2 repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label signals a resume; the call passes the repository, 0 and five nulls
        // ahead of this continuation.
        this.label |= Integer.MIN_VALUE;
        return SyncRepository2.runSync(this.this$0, 0, null, null, null, null, null, this);
    }
}
