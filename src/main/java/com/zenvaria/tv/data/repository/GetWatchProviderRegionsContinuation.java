/*
 * Holds the suspended state of CatalogRepository2.getWatchProviderRegions and saves one int and
 * two object slots; on resumption it re-enters that method with zero, this object and null as
 * arguments.
 */
package com.zenvaria.tv.data.repository;

public final class GetWatchProviderRegionsContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public GetWatchProviderRegionsContinuation(CatalogRepository2 repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getWatchProviderRegions(0, this, null);
    }
}
