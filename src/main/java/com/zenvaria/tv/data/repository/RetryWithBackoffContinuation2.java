/*
 * Keeps the state of CatalogRepository2.retryWithBackoff across suspensions, saving a double, two
 * ints and three objects between resumes.
 */
package com.zenvaria.tv.data.repository;

public final class RetryWithBackoffContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    double savedDouble0;
    int savedInt0;
    int savedInt1;
    Object saved0;
    Object saved1;
    Object saved2;
    Object result;
    int label;

    final CatalogRepository2 repository;

    public RetryWithBackoffContinuation2(CatalogRepository2 catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumed call, while the low bits keep the step to continue from.
        this.label |= Integer.MIN_VALUE;
        // The zero and null arguments are ignored on resume, because retryWithBackoff restores its
        // values from this object.
        return this.repository.retryWithBackoff(0, 0L, 0.0d, null, null, this);
    }
}
