/*
 * Keeps resume state for AuthRepository2.updatePlaybackProgress in a float, an int and four object
 * fields. z stores the incoming value, sets label's sign bit and calls updatePlaybackProgress
 * again with nulls, zeros and this object.
 */
package com.zenvaria.tv.data.repository;

public final class PlaybackProgressContinuation
        extends cg.c_2 {
    float spilledFloat0;
    int spilledInt0;
    Object spilled0;
    Object spilled1;
    Object spilled2;
    Object spilled3;
    int label;
    Object result;
    final AuthRepository2 outer;

    public PlaybackProgressContinuation(AuthRepository2 authRepository2, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository2;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.updatePlaybackProgress(null, 0, 0.0f, null, null, this);
    }
}
