/*
 * Holds the resume value, label and one saved slot for IptvRepository.refreshGuide, and re-enters
 * that method with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RefreshGuideContinuation extends BaseContinuationImpl {
    final IptvRepository owner;
    Object result;
    int label;
    Object saved0;

    public RefreshGuideContinuation(IptvRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Only the sign bit was changed above, so label 1 becomes 0x80000001 before refreshGuide
        // runs again.
        return this.owner.refreshGuide(this);
    }
}
