/*
 * Keeps the paused state of UnsafeFlowCollector.emit: one saved object, the resume point in label,
 * and the value emission resumes with in result.
 */
package com.zenvaria.tv.data.repository;

public final class FetchContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ UnsafeFlowCollector this$0;

    public FetchContinuation2(UnsafeFlowCollector collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so emit reuses this state object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
