/*
 * Carries state for re-entering the static MediaResolver.retryOnRateLimit and has no repository
 * field; z calls that method with two nulls and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ResultCombineContinuation extends cg.c_2 {
    Object result;
    int label;
    Object spill0;

    public ResultCombineContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MediaResolver.retryOnRateLimit(null, null, this);
    }
}
