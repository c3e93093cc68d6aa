/*
 * Continuation for IptvRepository.resolveSourceList: invokeSuspend saves the resumed result, sets
 * the top bit of label and calls resolveSourceList again with null, false and this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class ResolveSourceListContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public ResolveSourceListContinuation(IptvRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.resolveSourceList(null, false, this);
    }
}
