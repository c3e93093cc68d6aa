/*
 * Holds the suspended state of TraktRepository.loadContinueWatchingCache with one saved object
 * slot; each resumption records the value in result, sets the sign bit of label and re-enters that
 * method.
 */
package com.zenvaria.tv.data.repository;

public final class LoadContinueWatchingCacheContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final TraktRepository this$0;

    public LoadContinueWatchingCacheContinuation(TraktRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadContinueWatchingCache(this);
    }
}
