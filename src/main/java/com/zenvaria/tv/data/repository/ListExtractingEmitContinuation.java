package com.zenvaria.tv.data.repository;

public final class ListExtractingEmitContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    int label;
    Object result;
    final ListExtractingCollector outer;

    public ListExtractingEmitContinuation(ListExtractingCollector listExtractingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.outer = listExtractingCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Keeps the result, sets bit 31 of label without clearing its low bits, then re-enters
        // outer.emit with this object.
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
