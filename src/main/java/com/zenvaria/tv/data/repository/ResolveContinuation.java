/*
 * Holds resumption state for CatalogRepository3.resolveCatalog: z stores its argument, sets
 * label's sign bit and calls resolveCatalog with itself first and two nulls.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository3 outer;
    public ResolveContinuation(CatalogRepository3 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.resolveCatalog(this, null, null);
    }
}
