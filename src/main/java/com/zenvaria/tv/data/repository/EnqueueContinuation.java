package com.zenvaria.tv.data.repository;

/** Continuation state for TraktOutboxQueue.enqueue. */
public final class EnqueueContinuation extends cg.c_2 {
    final TraktOutboxQueue queue;
    Object result;
    int label;
    /**
     * Keeps one object local of enqueue across a suspension point.
     */
    Object L$0;

    public EnqueueContinuation(TraktOutboxQueue queue, cg.c_2 completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resume of enqueue.
        this.label |= Integer.MIN_VALUE;
        return queue.enqueue(null, null, null, this);
    }
}
