package com.zenvaria.tv.data.repository;

/**
 * Resume state for enrich, with two saved objects. Each resume sets the sign bit of label.
 */
public final class EnrichContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final MediaResolver resolver;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.resolver.enrich(null, this);
    }

    public EnrichContinuation(MediaResolver $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.resolver = $receiver;
    }
}
