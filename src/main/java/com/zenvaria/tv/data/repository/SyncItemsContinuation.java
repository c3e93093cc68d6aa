/*
 * Holds resumption state for CatalogRepository2.syncItems, with an int and five object fields; z
 * records its argument, sets label's sign bit and calls syncItems with null, zero and this.
 */
package com.zenvaria.tv.data.repository;

public final class SyncItemsContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final CatalogRepository2 outer;
    public SyncItemsContinuation(CatalogRepository2 _this, ag.d_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.syncItems(null, 0, this);
    }
}
