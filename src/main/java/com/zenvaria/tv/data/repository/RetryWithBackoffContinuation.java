/*
 * A Kotlin continuation for TraktRepository.retryWithBackoff: invokeSuspend saves the result, sets
 * bit 31 of label and calls back with 0, 0L, null and this.
 */
package com.zenvaria.tv.data.repository;

public final class RetryWithBackoffContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final TraktRepository traktRepository;
    Object spilledObject0;
    Object spilledObject1;
    /**
     * A long, three ints and two object slots, package-private and never written here.
     */
    long spilledLong0;
    int spilledInt0;
    int spilledInt1;
    int spilledInt2;
    Object result;
    int label;

    public RetryWithBackoffContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.traktRepository = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 keeps the low bits, e.g. label 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.traktRepository.retryWithBackoff(0, 0L, null, this);
    }
}
