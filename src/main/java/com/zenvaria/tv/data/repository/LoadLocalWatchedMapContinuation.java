/*
 * Holds the suspended state of TraktRepository.loadLocalWatchedMap with one saved object slot;
 * each resumption records the value, flags label and re-enters that method with this object.
 */
package com.zenvaria.tv.data.repository;

public final class LoadLocalWatchedMapContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final TraktRepository this$0;

    public LoadLocalWatchedMapContinuation(TraktRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLocalWatchedMap(this);
    }
}
