/*
 * Carries the suspended state of CatalogRepository2.checkAvailability. z saves the resumed result,
 * sets the top bit of label and calls checkAvailability again with 0 and this object.
 */
package com.zenvaria.tv.data.repository;

public final class CheckAvailabilityContinuation extends cg.c_2 {
    Object result;
    final CatalogRepository2 repository;
    int label;
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.checkAvailability(0, this);
    }

    public CheckAvailabilityContinuation(CatalogRepository2 $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
