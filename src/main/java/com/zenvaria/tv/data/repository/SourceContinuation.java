/*
 * Carries state for re-entering CatalogRepository3.loadSources, with five object slots; z saves
 * the incoming value, sets bit 31 of label and calls loadSources with null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class SourceContinuation extends cg.c_2 {
    final CatalogRepository3 repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;

    public SourceContinuation(CatalogRepository3 catalogRepository3, cg.c_2 continuation) {
        super(continuation);
        this.repository = catalogRepository3;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSources(null, this);
    }
}
