/*
 * Holds the suspension state of CatalogRepository2.loadCatalog, meaning the resume value, a label
 * and two saved slots, and calls loadCatalog again when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadCatalogContinuation extends BaseContinuationImpl {
    final CatalogRepository2 owner;
    Object result;
    int label;
    Object saved0;
    Object saved1;

    public LoadCatalogContinuation(CatalogRepository2 owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null and two false flags as the arguments, so the flags given on the first call
        // are not repeated here.
        return this.owner.loadCatalog(null, false, false, this);
    }
}
