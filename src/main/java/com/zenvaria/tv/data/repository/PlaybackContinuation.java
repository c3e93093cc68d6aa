/*
 * Carries state for re-entering BatchFetchRunner.run, with result, label and six object slots; z
 * calls run with this object first and null for its other three arguments.
 */
package com.zenvaria.tv.data.repository;

public final class PlaybackContinuation extends cg.c_2 {
    final BatchFetchRunner repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;
    Object spill5;

    public PlaybackContinuation(BatchFetchRunner batchFetchRunner, cg.c_2 continuation) {
        super(continuation);
        this.repository = batchFetchRunner;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.run(this, null, null, null);
    }
}
