/*
 * Holds resumption state for SessionRepository.loadSessionToken: z records its argument in result,
 * sets label's sign bit and calls loadSessionToken with only itself.
 */
package com.zenvaria.tv.data.repository;

public final class QueryContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final SessionRepository outer;
    public QueryContinuation(SessionRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadSessionToken(this);
    }
}
