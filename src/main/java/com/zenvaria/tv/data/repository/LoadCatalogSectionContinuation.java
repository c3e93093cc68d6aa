package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Frame for CatalogRepository2.loadCatalogSection; it keeps an int, two objects and a boolean
 * between suspension points.
 */
public final class LoadCatalogSectionContinuation extends BaseContinuationImpl {
    final MediaDetailsRepository owner;
    Object result;
    int label;
    int savedInt0;
    Object saved0;
    Object saved1;
    boolean savedBoolean0;

    public LoadCatalogSectionContinuation(MediaDetailsRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit makes loadCatalogSection continue from label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadCatalogSection(null, 0, false, this);
    }
}
