package com.zenvaria.tv.data.repository;

/**
 * Resume state for fetchTraktListSafely. Here this object is the third argument, not the last.
 */
public final class FetchTraktListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final TraktRepository repository;
    int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchTraktListSafely(0, 0, this, null, null);
    }

    public FetchTraktListContinuation(TraktRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
