/*
 * Continuation for StreamRepository.resolveStream with two object slots. Resumption goes through
 * the static resolveStream entry, which takes the owning repository as its first argument and this
 * continuation last.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveStreamContinuation extends ContinuationImpl {
    Object local0;
    Object local1;
    int label;
    Object result;
    final StreamRepository owner;

    public ResolveStreamContinuation(StreamRepository streamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.resolveStream(this.owner, null, this);
    }
}
