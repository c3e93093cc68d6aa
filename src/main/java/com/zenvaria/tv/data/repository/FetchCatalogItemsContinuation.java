/*
 * Holds the suspension state of CatalogRepository3.fetchCatalogItems, meaning the resume value, a
 * label and three saved object slots, and calls fetchCatalogItems again with itself as the
 * continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class FetchCatalogItemsContinuation extends BaseContinuationImpl {
    final CatalogRepository3 owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;
    Object saved2;

    public FetchCatalogItemsContinuation(CatalogRepository3 owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the resume point in the low bits, so label 2 becomes
        // 0x80000002; the call passes null for both arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchCatalogItems(null, null, this);
    }
}
