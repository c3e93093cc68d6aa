/*
 * Resume point for MediaDetailsRepository.getSeasonEpisodeCounts: invokeSuspend saves the value it
 * is resumed with in result, sets the sign bit of label, then calls that method again passing
 * itself as the continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetSeasonEpisodeCountsContinuation extends ContinuationImpl {
    Object objectState0;
    int intState0;
    Object result;
    int label;

    final MediaDetailsRepository this$0;

    public GetSeasonEpisodeCountsContinuation(MediaDetailsRepository mediaDetailsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaDetailsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSeasonEpisodeCounts(0, this);
    }
}
