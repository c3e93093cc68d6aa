package com.zenvaria.tv.data.repository;

public final class PlaybackProgressContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    float spilledFloat0;
    int spilledInt0;
    Object spilled0;
    Object spilled1;
    Object spilled2;
    Object spilled3;
    int label;
    Object result;
    final TraktRepository outer;

    public PlaybackProgressContinuation(TraktRepository authRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Re-enters updatePlaybackProgress with null, 0, 0.0f, null, null and this object; bit 31
        // of label is set first.
        return this.outer.updatePlaybackProgress(null, 0, 0.0f, null, null, this);
    }
}
