/*
 * Kotlin continuation for the static MediaProbe.seekElement: invokeSuspend stores the resumed
 * value, flags label and calls seekElement with null, two zeros, null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    long longSpill0;
    Object result;
    Object spill0;

    public RetryContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MediaProbe.seekElement(null, 0L, 0L, null, this);
    }
}
