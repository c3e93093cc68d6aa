/*
 * Holds the suspended state of SyncRepository2.syncItems between resumptions: four saved locals,
 * the resume label, the last result and the repository it resumes on.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncItemsContinuation2 extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    int label;
    Object result;
    final SyncRepository2 owner;

    public SyncItemsContinuation2(SyncRepository2 syncRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = syncRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the static syncItems with the owner, zero and null for the other arguments,
        // and this object to carry the saved state.
        return SyncRepository2.syncItems(this.owner, 0, null, null, null, this);
    }
}
