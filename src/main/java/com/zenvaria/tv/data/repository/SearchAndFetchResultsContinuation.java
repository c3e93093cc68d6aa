/*
 * Continuation for CatalogRepository2.searchAndFetchResults with an int slot and one object slot.
 * invokeSuspend records the result, flags label's sign bit and re-enters searchAndFetchResults
 * with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchAndFetchResultsContinuation extends ContinuationImpl {
    int savedInt;
    Object local0;
    int label;
    Object result;
    final CatalogRepository2 owner;

    public SearchAndFetchResultsContinuation(CatalogRepository2 catalogRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchAndFetchResults(0, this, null);
    }
}
