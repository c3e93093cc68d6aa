/*
 * Holds resumption state for AuthRepository2.fetchPagedList: z saves its argument, sets label's
 * sign bit, and calls fetchPagedList with two zeros, itself third, then two nulls.
 */
package com.zenvaria.tv.data.repository;

public final class PageContinuation extends cg.c_2 {
    int label;
    Object result;
    final AuthRepository2 outer;
    public PageContinuation(AuthRepository2 _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchPagedList(0, 0, this, null, null);
    }
}
