/*
 * Holds the suspended state of CatalogRepository2.fetchReleaseDates and saves one int and two
 * object slots; a resumption records the value, sets the sign bit of label and calls
 * fetchReleaseDates again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchReleaseDatesContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public FetchReleaseDatesContinuation(CatalogRepository2 repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchReleaseDates(0, this);
    }
}
