package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Carries the suspended state of TraktOutboxQueue.enqueue, with one object slot.
 */
public final class EnqueueContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final TraktOutboxQueue this$0;

    public EnqueueContinuation(TraktOutboxQueue traktOutboxQueue, ContinuationImpl completion) {
        super(completion);
        this.this$0 = traktOutboxQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this enqueue entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enqueue(null, null, null, this);
    }
}
