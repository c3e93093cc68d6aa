/*
 * Kotlin continuation for ListMappingCollector.emit: invokeSuspend records the resumed value, sets
 * the Kotlin resume flag in label and calls emit with null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class SyncContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ListMappingCollector repository;
    Object result;
    int label;
    Object spill0;

    public SyncContinuation4(ListMappingCollector listMappingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = listMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
