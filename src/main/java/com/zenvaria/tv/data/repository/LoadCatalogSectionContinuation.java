/*
 * Holds the suspension state of CatalogRepository2.loadCatalogSection, with a saved int, two saved
 * objects and a saved boolean next to the resume value and label.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadCatalogSectionContinuation extends BaseContinuationImpl {
    final CatalogRepository2 owner;
    Object result;
    int label;
    int savedInt0;
    Object saved0;
    Object saved1;
    boolean savedBoolean0;

    public LoadCatalogSectionContinuation(CatalogRepository2 owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null, 0 and false as arguments, so values from before the suspension are carried
        // only by the saved fields.
        return this.owner.loadCatalogSection(null, 0, false, this);
    }
}
