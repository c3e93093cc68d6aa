/*
 * Keeps a suspended loadCachedTvDetails call's saved int, saved reference, label and result; z
 * stores the result, sets label's sign bit and re-enters loadCachedTvDetails with itself.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.loadCachedTvDetails.
public final class LoadTvDetailsContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public LoadTvDetailsContinuation(CatalogRepository2 catalogRepository2, cg.c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCachedTvDetails(0, this);
    }
}
