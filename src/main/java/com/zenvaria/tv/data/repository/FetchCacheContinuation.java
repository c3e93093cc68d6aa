/*
 * Holds resumption state for SessionRepository.recoverSession, with three object fields and the
 * long J$0; z saves its argument into result, sets the sign bit on label and calls recoverSession
 * with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class FetchCacheContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    long J$0;
    int label;
    Object result;
    final SessionRepository outer;
    public FetchCacheContinuation(SessionRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.recoverSession(null, this);
    }
}
