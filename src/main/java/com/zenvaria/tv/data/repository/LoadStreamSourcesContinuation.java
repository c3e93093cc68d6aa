/*
 * Holds the suspended state of StreamRepository.loadStreamSources with one saved object slot; each
 * resumption records the value, flags label and re-enters that method with null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class LoadStreamSourcesContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final StreamRepository this$0;

    public LoadStreamSourcesContinuation(StreamRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadStreamSources(null, this);
    }
}
