/*
 * Saved state of CatalogRepository3.fetchCatalog across suspensions: two object slots, a label and
 * the last result. z records the result, sets label's sign bit and calls fetchCatalog again with a
 * null argument.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class FetchCatalogContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository3 this$0;

    public FetchCatalogContinuation(CatalogRepository3 catalogRepository3, c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository3;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCatalog(null, this);
    }
}
