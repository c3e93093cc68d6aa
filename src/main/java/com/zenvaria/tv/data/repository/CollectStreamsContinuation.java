/*
 * Coroutine continuation for StreamRepository.collectStreams. It holds the resume label, the
 * latest result and six object slots for values that must survive a suspension.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectStreamsContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    Object local5;
    int label;
    Object result;
    final StreamRepository owner;

    public CollectStreamsContinuation(StreamRepository streamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this object as a resumed frame, so collectStreams,
        // re-entered with this continuation, continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectStreams(null, null, null, null, null, null, null, null, null, null, this);
    }
}
