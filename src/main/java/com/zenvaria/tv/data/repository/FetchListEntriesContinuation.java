/*
 * Resumption frame for CatalogRepository2.fetchListEntries. z keeps the delivered value in result,
 * flags label and re-enters the static fetchListEntries with the repository and this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchListEntriesContinuation extends cg.c_2 {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;
    Object result;
    int label;

    final CatalogRepository2 repository;

    public FetchListEntriesContinuation(CatalogRepository2 catalogRepository2, cg.c_2 continuation) {
        super(continuation);
        this.repository = catalogRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Marks the call as a resume; the low bits of label still carry the step number.
        this.label |= Integer.MIN_VALUE;
        return CatalogRepository2.fetchListEntries(this.repository, null, null, false, this);
    }
}
