/*
 * Holds resumption state for SyncRepository2.scan, with seven object fields L$0 to L$6; z keeps
 * its argument in result, sets label's sign bit and calls scan with five nulls and this.
 */
package com.zenvaria.tv.data.repository;

public final class ScanContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    int label;
    Object result;
    final SyncRepository2 outer;
    public ScanContinuation(SyncRepository2 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.scan(null, null, null, null, null, this);
    }
}
