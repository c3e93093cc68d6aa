/*
 * Holds resumption state for ApplyHost.apply: z stores the value it receives in result, sets the
 * sign bit of label, and calls apply with three nulls and this object.
 */
package com.zenvaria.tv.data.repository;

public final class ApplyContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ApplyHost outer;
    public ApplyContinuation(ApplyHost _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.apply(null, null, null, this);
    }
}
