/*
 * Continuation for CatalogRepository2.fetchProductionCredits: invokeSuspend stores the resumed
 * result, sets label's top bit and calls the method again with 0, this object and null.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class FetchProductionCreditsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public FetchProductionCreditsContinuation(CatalogRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.fetchProductionCredits(0, this, null);
    }
}
