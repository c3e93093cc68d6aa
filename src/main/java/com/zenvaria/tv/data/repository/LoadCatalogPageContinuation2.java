/*
 * Frame of CatalogRepository2.loadCatalogPage across suspensions: I$0 and L$0 to L$4 keep its
 * locals, label holds its resume point and result holds the value it awaited.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCatalogPageContinuation2 extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public LoadCatalogPageContinuation2(CatalogRepository2 catalogRepository2, ContinuationImpl completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marked as resuming, loadCatalogPage restores its state from this frame and goes on from
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCatalogPage(null, 0, null, null, this);
    }
}
