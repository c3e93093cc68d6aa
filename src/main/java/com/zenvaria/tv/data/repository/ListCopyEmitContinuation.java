package com.zenvaria.tv.data.repository;

public final class ListCopyEmitContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    int label;
    Object result;
    final ListCopyCollector outer;

    public ListCopyEmitContinuation(ListCopyCollector listCopyCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = listCopyCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Stores the result, ORs bit 31 into label and calls outer.emit again with null and this
        // object.
        return this.outer.emit(null, this);
    }
}
