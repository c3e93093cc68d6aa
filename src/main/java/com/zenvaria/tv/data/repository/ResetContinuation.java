/*
 * Kotlin coroutine continuation for IdMappingCollector.emit: invokeSuspend, run when the coroutine
 * resumes, stores the result, sets label's sign bit and calls emit with null and this.
 */
package com.zenvaria.tv.data.repository;

public final class ResetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final IdMappingCollector outer;
    public ResetContinuation(IdMappingCollector _this, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
