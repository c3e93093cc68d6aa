/*
 * Holds the paused state of a CatalogRepository.refreshAll call in two object slots and a label.
 * When a result arrives, invokeSuspend hands this frame back to refreshAll so the call continues.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class RefreshAllContinuation2 extends BaseContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository this$0;

    public RefreshAllContinuation2(CatalogRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks this frame as being resumed rather than started anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAll(null, this);
    }
}
