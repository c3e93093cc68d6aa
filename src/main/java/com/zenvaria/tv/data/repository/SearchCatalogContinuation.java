/*
 * Holds one saved reference, one saved boolean, the label and the result for a suspended
 * searchCatalog call.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.searchCatalog.
public final class SearchCatalogContinuation extends cg.c_2 {
    Object L$0;
    boolean Z$0;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public SearchCatalogContinuation(CatalogRepository2 catalogRepository2, cg.c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // searchCatalog is static, so the owning repository is passed explicitly as the first
        // argument.
        return CatalogRepository2.searchCatalog(this.this$0, null, false, this);
    }
}
