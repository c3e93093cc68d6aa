/*
 * Holds the resume state of EpisodeHandoff.consumeHandoff, meaning the value it was resumed with
 * and a label, and re-enters that method with itself as the continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class ConsumeHandoffContinuation extends BaseContinuationImpl {
    final EpisodeHandoff owner;
    Object result;
    int label;

    public ConsumeHandoffContinuation(EpisodeHandoff owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits, so label 1 becomes 0x80000001 before the
        // owner method runs again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.consumeHandoff(null, null, this);
    }
}
