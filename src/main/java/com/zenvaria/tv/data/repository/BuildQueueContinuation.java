package com.zenvaria.tv.data.repository;

/**
 * Keeps the suspended state of searchMovies, with one saved value in L$0.
 */
public final class BuildQueueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ MediaDetailsRepository this$0;

    public BuildQueueContinuation(MediaDetailsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit so searchMovies treats the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchMovies(null, null, null, 0, null, null, null, null, null, null, this);
    }
}
