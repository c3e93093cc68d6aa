/*
 * Holds the suspended state of the static AddonSyncKt.fetchAddonRowsWithTimeout and saves five
 * object slots. It keeps no owner reference, so a resumption calls the function with null or zero
 * for every argument except this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchAddonRowsWithTimeoutContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;

    public FetchAddonRowsWithTimeoutContinuation(ag.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AddonSyncKt.fetchAddonRowsWithTimeout(null, 0L, null, null, null, null, null, null, null, null, null, this);
    }
}
