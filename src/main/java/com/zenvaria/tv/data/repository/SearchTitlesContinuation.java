/*
 * Keeps one saved reference, the label and the result of a suspended searchTitles call; z stores
 * the result, flags label and re-enters searchTitles with itself.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository2.searchTitles.
public final class SearchTitlesContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public SearchTitlesContinuation(CatalogRepository2 catalogRepository2, cg.c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchTitles(null, this);
    }
}
