/*
 * Holds resumption state for the static CatalogRepository2.fetchCatalogItems, with one boolean
 * field Z$0; z stores its argument, sets label's sign bit and calls fetchCatalogItems with null,
 * zero, false and this.
 */
package com.zenvaria.tv.data.repository;

public final class ValidateContinuation extends cg.c_2 {
    boolean Z$0;
    int label;
    Object result;
    final CatalogRepository2 outer;
    public ValidateContinuation(CatalogRepository2 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return CatalogRepository2.fetchCatalogItems(this.outer, null, 0, false, this);
    }
}
