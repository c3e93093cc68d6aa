package com.zenvaria.tv.data.repository;

public final class ContinueWatchingContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int spilledInt0;
    int label;
    Object result;
    final TraktRepository outer;

    public ContinueWatchingContinuation(TraktRepository authRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Calls getContinueWatchingForShow with 0 and this object; the int in spilledInt0 is not
        // passed as an argument.
        return this.outer.getContinueWatchingForShow(0, this);
    }
}
