/*
 * Holds resumption state for BlankCheckFlowCollector.checkBlank: z saves its argument to result,
 * sets the sign bit on label, and calls checkBlank with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ReadContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final BlankCheckFlowCollector outer;
    public ReadContinuation(BlankCheckFlowCollector _this, ag.d_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.checkBlank(null, this);
    }
}
