/*
 * Continuation for CatalogRepository2.getDetailsMap, with one int slot and one object slot for
 * saved values. On resume it stores the result, flags label's sign bit and calls getDetailsMap
 * again with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetDetailsMapContinuation extends ContinuationImpl {
    int savedInt;
    Object local0;
    int label;
    Object result;
    final CatalogRepository2 owner;

    public GetDetailsMapContinuation(CatalogRepository2 catalogRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getDetailsMap(0, this);
    }
}
