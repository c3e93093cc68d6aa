/*
 * Holds resumption state for ProviderCache.fetchTmdbLayout, with int, long and object fields; z
 * stores its argument, sets label's sign bit and calls fetchTmdbLayout with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class TimedContinuation extends cg.c_2 {
    int I$0;
    long J$0;
    Object L$0;
    int label;
    Object result;
    final ProviderCache outer;
    public TimedContinuation(ProviderCache _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchTmdbLayout(null, this);
    }
}
