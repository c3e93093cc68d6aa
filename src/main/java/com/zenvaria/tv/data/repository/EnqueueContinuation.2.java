/*
 * Saved state of TraktOutboxQueue.enqueue: one object slot, a label and the last result. Resuming
 * stores the result, sets label's sign bit and re-enters enqueue with null arguments.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class EnqueueContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final TraktOutboxQueue this$0;

    public EnqueueContinuation(TraktOutboxQueue traktOutboxQueue, c_2 completion) {
        super(completion);
        this.this$0 = traktOutboxQueue;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enqueue(null, null, null, this);
    }
}
