/*
 * TraktWatchedPaginator.loadPage suspends through this frame: I$0 and I$1 hold its int locals, L$0
 * and L$1 its object ones, label the resume point and result the awaited value.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for TraktWatchedPaginator.loadPage.
public final class LoadPageContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TraktWatchedPaginator this$0;

    public LoadPageContinuation2(TraktWatchedPaginator traktWatchedPaginator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = traktWatchedPaginator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so loadPage reuses this frame instead of wrapping a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPage(0, null, this);
    }
}
