/*
 * Holds the suspension state of TraktRepository.saveAuthTokens with two saved slots; it extends
 * Kotlin's ContinuationImpl while its constructor takes a Kotlin BaseContinuationImpl parent.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class SaveAuthTokensContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktRepository owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;

    public SaveAuthTokensContinuation(TraktRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The tokens argument is passed as null, and setting the sign bit keeps the resume point
        // in the low label bits.
        return this.owner.saveAuthTokens(null, this);
    }
}
