/*
 * Saves the state of CatalogRepository3's single-argument refreshCatalog while it is paused.
 * invokeSuspend records the incoming result and calls refreshCatalog with this frame so it
 * resumes.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshCatalogContinuation3 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository3 this$0;

    public RefreshCatalogContinuation3(CatalogRepository3 catalogRepository3, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = catalogRepository3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the frame as a resumption through the sign bit and keeps the rest of the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshCatalog(this);
    }
}
