/*
 * Holds resumption state for ProviderMatchFlowCollector.collectMatch: z records its argument, sets
 * label's sign bit and calls collectMatch with null and this, returning whatever that call
 * returns.
 */
package com.zenvaria.tv.data.repository;

public final class WriteContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ProviderMatchFlowCollector outer;
    public WriteContinuation(ProviderMatchFlowCollector _this, ag.d_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.collectMatch(null, this);
    }
}
