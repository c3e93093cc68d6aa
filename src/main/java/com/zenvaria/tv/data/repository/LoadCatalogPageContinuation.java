/*
 * Holds the resume value, label and one saved int for CatalogRepository2.loadCatalogPage, and
 * re-enters that method when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadCatalogPageContinuation extends BaseContinuationImpl {
    final CatalogRepository2 owner;
    Object result;
    int label;
    int savedInt0;

    public LoadCatalogPageContinuation(CatalogRepository2 owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three int parameters are passed as 0; the sign bit set just above keeps the stored
        // resume point, so label 2 becomes 0x80000002.
        return this.owner.loadCatalogPage(0, 0, 0, this);
    }
}
