/*
 * Continuation for ContinueWatchingRepository.autoMarkEpisodeWatched: invokeSuspend stores the
 * resumed result, sets the top bit of label and calls the method again with three zeros and this
 * object.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AutoMarkEpisodeWatchedContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    int I$2;
    Object L$0;
    int label;
    Object result;
    final ContinueWatchingRepository this$0;

    public AutoMarkEpisodeWatchedContinuation(ContinueWatchingRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.autoMarkEpisodeWatched(0, 0, 0, this);
    }
}
