package com.zenvaria.tv.data.repository;

/**
 * Resume state for loadCatalogSection, which keeps no saved slots. Each resume sets the sign bit
 * of label.
 */
public final class LoadCatalogSectionContinuation extends cg.c_2 {
    Object result;
    final CatalogRepository3 repository;
    int label;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadCatalogSection(this);
    }

    public LoadCatalogSectionContinuation(CatalogRepository3 $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
