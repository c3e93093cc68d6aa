/*
 * Resumes the static TraktRepository.enrichContinueWatchingItem, passing the repository explicitly
 * plus a null and this object; z first records the result and sets bit 31 of label.
 */
package com.zenvaria.tv.data.repository;

public final class EnrichContinueWatchingContinuation extends cg.c_2 {
    final TraktRepository traktRepository;
    Object spilledObject0;
    Object result;
    int label;

    public EnrichContinueWatchingContinuation(TraktRepository traktRepository, cg.c_2 continuation) {
        super(continuation);
        this.traktRepository = traktRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TraktRepository.enrichContinueWatchingItem(this.traktRepository, null, this);
    }
}
