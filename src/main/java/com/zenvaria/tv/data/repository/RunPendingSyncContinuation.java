/*
 * Continuation for the static SyncRepository2.runPendingSync: invokeSuspend stores the resumed
 * result, sets label's top bit and calls it with the repository, 0, three nulls and this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class RunPendingSyncContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final SyncRepository2 this$0;

    public RunPendingSyncContinuation(SyncRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return SyncRepository2.runPendingSync(this$0, 0, null, null, null, this);
    }
}
