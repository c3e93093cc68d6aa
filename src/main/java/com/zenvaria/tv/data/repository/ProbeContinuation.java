/*
 * Holds resumption state for SyncRepository2.probe, with object fields L$0 to L$2; z stores the
 * given value in result, sets label's sign bit and calls probe with three nulls and this.
 */
package com.zenvaria.tv.data.repository;

public final class ProbeContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SyncRepository2 outer;
    public ProbeContinuation(SyncRepository2 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.probe(null, null, null, this);
    }
}
