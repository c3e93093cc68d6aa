/*
 * Keeps the paused state of StreamRepository.clearCache: one saved object, the resume point in
 * label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class ClearCacheContinuation extends cg.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ StreamRepository this$0;

    public ClearCacheContinuation(StreamRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so clearCache reuses this state object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearCache(null, this);
    }
}
