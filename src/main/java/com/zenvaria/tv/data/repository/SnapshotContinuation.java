/*
 * Kotlin coroutine continuation for the static TraktRepository.getAuthorizationHeader, with three
 * object fields; on resume invokeSuspend stores the result, sets label's sign bit and calls
 * getAuthorizationHeader with the outer repository and this.
 */
package com.zenvaria.tv.data.repository;

public final class SnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository outer;
    public SnapshotContinuation(TraktRepository _this, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return TraktRepository.getAuthorizationHeader(this.outer, this);
    }
}
