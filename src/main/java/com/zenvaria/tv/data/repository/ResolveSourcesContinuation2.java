/*
 * Keeps the suspended state of MediaDetailsRepository.findTmdbIdByImdbId, which is three saved
 * locals, the resume label and the last result. It re-enters that function whenever the coroutine
 * resumes.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveSourcesContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ MediaDetailsRepository this$0;

    public ResolveSourcesContinuation2(MediaDetailsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so findTmdbIdByImdbId reuses this object
        // instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findTmdbIdByImdbId(null, null, this);
    }
}
