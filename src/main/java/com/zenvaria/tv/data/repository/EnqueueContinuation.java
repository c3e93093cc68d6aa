/*
 * Holds the state of a suspended TraktOutboxQueue.enqueue call; invokeSuspend runs when it resumes
 * and re-enters enqueue with this object.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for TraktOutboxQueue.enqueue. */
public final class EnqueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktOutboxQueue queue;
    Object result;
    int label;
    Object L$0;

    public EnqueueContinuation(TraktOutboxQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit lets enqueue recognize the call as a resumption; L$0 keeps one
        // saved object.
        this.label |= Integer.MIN_VALUE;
        return queue.enqueue(null, null, null, this);
    }
}
