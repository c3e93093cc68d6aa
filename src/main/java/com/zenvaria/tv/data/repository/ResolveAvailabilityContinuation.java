/*
 * Continuation for CatalogRepository2.resolveAvailability with five object slots. z records the
 * resumed result, sets the top bit of label and calls resolveAvailability with five nulls and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveAvailabilityContinuation extends cg.c_2 {
    Object result;
    final CatalogRepository2 repository;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.resolveAvailability(null, null, null, null, null, this);
    }

    public ResolveAvailabilityContinuation(CatalogRepository2 $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
