/*
 * Holds resumption state for the static ProviderCache.loadSeriesInfo, with fields I$0, L$0 to L$3
 * and Z$0; z stores its argument, sets label's sign bit and calls loadSeriesInfo with the outer
 * cache and this.
 */
package com.zenvaria.tv.data.repository;

public final class MergeContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    int label;
    Object result;
    final ProviderCache outer;
    public MergeContinuation(ProviderCache _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return ProviderCache.loadSeriesInfo(this.outer, null, null, 0, false, this);
    }
}
