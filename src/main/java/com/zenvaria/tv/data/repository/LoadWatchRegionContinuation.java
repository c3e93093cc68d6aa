/*
 * Suspended state for CatalogRepository2.loadWatchRegion, with two saved objects in L$0 and L$1;
 * each resume stores the result, sets label's sign bit and calls loadWatchRegion again with this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadWatchRegionContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public LoadWatchRegionContinuation(CatalogRepository2 catalogRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadWatchRegion(this);
    }
}
