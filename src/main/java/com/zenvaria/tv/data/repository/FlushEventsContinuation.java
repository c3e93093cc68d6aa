/*
 * Continuation for SyncRepository2.flushEvents: invokeSuspend records the resumed result, sets the
 * top bit of label and calls flushEvents again with this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class FlushEventsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final SyncRepository2 this$0;

    public FlushEventsContinuation(SyncRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.flushEvents(this);
    }
}
