/*
 * Holds resumption state for LocalTableResetCollector.resetIfLocalTable: z records its argument in
 * result, sets the sign bit on label and calls resetIfLocalTable with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class LoadContinuation2 extends cg.c_2 {
    int label;
    Object result;
    final LocalTableResetCollector outer;
    public LoadContinuation2(LocalTableResetCollector _this, ag.d_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.resetIfLocalTable(null, this);
    }
}
