/*
 * Holds the suspended state of StreamRepository.refreshStreamCache with two saved object slots;
 * each resumption records the value, flags label and re-enters that method with null and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshStreamCacheContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final StreamRepository this$0;

    public RefreshStreamCacheContinuation(StreamRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshStreamCache(null, this);
    }
}
