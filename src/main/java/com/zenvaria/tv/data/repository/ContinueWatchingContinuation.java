/*
 * Keeps resume state for AuthRepository2.getContinueWatchingForShow. z stores the incoming value
 * in result, sets the sign bit of label, and calls that method again with 0 and this object.
 */
package com.zenvaria.tv.data.repository;

public final class ContinueWatchingContinuation
        extends cg.c_2 {
    int spilledInt0;
    int label;
    Object result;
    final AuthRepository2 outer;

    public ContinueWatchingContinuation(AuthRepository2 authRepository2, cg.c_2 baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = authRepository2;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.getContinueWatchingForShow(0, this);
    }
}
