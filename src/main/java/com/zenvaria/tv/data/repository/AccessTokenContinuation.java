/*
 * Keeps the suspended state of TraktRepository.getAccessToken; each resume stores the incoming
 * result and calls getAccessToken again with this object as its continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccessTokenContinuation extends ContinuationImpl {
    int label;
    Object result;
    final TraktRepository this$0;

    public AccessTokenContinuation(TraktRepository traktRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label; the low bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAccessToken(this);
    }
}
