/*
 * Resumption frame for ContinueWatchingRepository.observeShowProgress. invokeSuspend stores the
 * delivered value in result, flags label and calls observeShowProgress with this object.
 */
package com.zenvaria.tv.data.repository;

public final class ShowProgressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    int savedInt0;
    Object result;
    int label;
    final ContinueWatchingRepository repository;

    public ShowProgressContinuation(ContinueWatchingRepository continueWatchingRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = continueWatchingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resume of the saved frame; the step number stays in
        // the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.observeShowProgress(0, this);
    }
}
