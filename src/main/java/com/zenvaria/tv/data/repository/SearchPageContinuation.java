/*
 * Resumption frame for CatalogRepository2.searchPage. z keeps the delivered value in result, flags
 * label and calls searchPage with this object so the search continues.
 */
package com.zenvaria.tv.data.repository;

public final class SearchPageContinuation extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object result;
    int label;
    final CatalogRepository2 repository;

    public SearchPageContinuation(CatalogRepository2 catalogRepository2, cg.c_2 continuation) {
        super(continuation);
        this.repository = catalogRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.searchPage(null, this);
    }
}
