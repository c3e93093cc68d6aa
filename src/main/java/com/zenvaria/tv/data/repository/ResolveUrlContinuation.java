/*
 * Keeps the paused state of ContinueWatchingRepository.findProgressForMedia: one saved int, four
 * saved objects, the resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final /* synthetic */ ContinueWatchingRepository this$0;

    public ResolveUrlContinuation(ContinueWatchingRepository continueWatchingRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = continueWatchingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so findProgressForMedia continues from label with this same
        // object instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findProgressForMedia(null, 0, null, null, this);
    }
}
