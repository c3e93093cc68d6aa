/*
 * Resume point for MediaDetailsRepository.loadRawWatchProviderRegions: invokeSuspend stores the
 * resumed value in result, sets the top bit of label and re-enters that method with this same
 * object as its continuation.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class LoadRawWatchProviderRegionsContinuation extends ContinuationImpl {
    int intState0;
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final MediaDetailsRepository this$0;

    public LoadRawWatchProviderRegionsContinuation(MediaDetailsRepository mediaDetailsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaDetailsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadRawWatchProviderRegions(0, this);
    }
}
