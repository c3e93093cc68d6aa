/*
 * Continuation for TraktRepository.refreshTraktToken with one object slot. invokeSuspend stores
 * the result, flags label's sign bit and re-enters refreshTraktToken with this continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshTraktTokenContinuation extends ContinuationImpl {
    Object local0;
    int label;
    Object result;
    final TraktRepository owner;

    public RefreshTraktTokenContinuation(TraktRepository traktRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTraktToken(this);
    }
}
