package com.zenvaria.tv.data.repository;

public final class ListCopyEmitContinuation
        extends cg.c_2 {
    Object spilled0;
    int label;
    Object result;
    final ListCopyCollector outer;

    public ListCopyEmitContinuation(ListCopyCollector listCopyCollector, ag.d_2 continuation) {
        super(continuation);
        this.outer = listCopyCollector;
    }

    @Override
    public final Object z(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, ORs bit 31 into label and calls outer.t again with null and this
        // object.
        return this.outer.t(null, this);
    }
}
