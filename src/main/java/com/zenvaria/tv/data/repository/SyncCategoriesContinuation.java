/*
 * Resume point for IptvRepository.syncCategories: invokeSuspend saves the resumed value in result,
 * sets the sign bit of label and calls syncCategories again with this object as continuation,
 * which also holds five object fields and an int.
 */
package com.zenvaria.tv.data.repository;

import continuations.ContinuationImpl;

public final class SyncCategoriesContinuation extends ContinuationImpl {
    Object objectState4;
    Object objectState3;
    Object objectState2;
    int intState0;
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final IptvRepository this$0;

    public SyncCategoriesContinuation(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncCategories(0, this, null, null, null);
    }
}
