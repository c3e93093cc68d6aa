/*
 * Resume point for CatalogRepository3.loadCatalogs: invokeSuspend keeps the resumed value in
 * result, sets the sign bit of label and calls loadCatalogs again with this object, whose three
 * object fields stay attached to it.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class LoadCatalogsContinuation extends ContinuationImpl {
    Object objectState2;
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final CatalogRepository3 this$0;

    public LoadCatalogsContinuation(CatalogRepository3 catalogRepository3, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = catalogRepository3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCatalogs(this);
    }
}
