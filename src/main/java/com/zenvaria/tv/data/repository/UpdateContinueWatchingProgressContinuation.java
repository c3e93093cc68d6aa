/*
 * Resumes TraktRepository.updateContinueWatchingProgress; z stores the result, sets bit 31 of
 * label and calls back with null, 0, 0.0f, two nulls and this.
 */
package com.zenvaria.tv.data.repository;

public final class UpdateContinueWatchingProgressContinuation extends cg.c_2 {
    final TraktRepository traktRepository;
    Object spilledObject0;
    Object spilledObject1;
    /**
     * Four object slots, a float and an int, package-private and never written here.
     */
    float spilledFloat0;
    Object spilledObject2;
    Object spilledObject3;
    int spilledInt0;
    Object result;
    int label;

    public UpdateContinueWatchingProgressContinuation(TraktRepository traktRepository, cg.c_2 continuation) {
        super(continuation);
        this.traktRepository = traktRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.traktRepository.updateContinueWatchingProgress(null, 0, 0.0f, null, null, this);
    }
}
