/*
 * Holds resumption state for AuthRepository2.refreshContinueWatching: z records its argument in
 * result, sets the sign bit on label, and calls that method passing only itself.
 */
package com.zenvaria.tv.data.repository;

public final class ClearContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final AuthRepository2 outer;
    public ClearContinuation(AuthRepository2 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.refreshContinueWatching(this);
    }
}
