/*
 * Carries state for re-entering CatalogRepository3.loadCatalog, with two object slots; z keeps the
 * incoming value, sets bit 31 of label and calls loadCatalog with itself and then two nulls.
 */
package com.zenvaria.tv.data.repository;

public final class SuspendedStateContinuation extends cg.c_2 {
    final CatalogRepository3 repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;

    public SuspendedStateContinuation(CatalogRepository3 repository, cg.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadCatalog(this, null, null);
    }
}
