/*
 * Continuation for the static IptvRepository.loadProviderStats: invokeSuspend saves the resumed
 * result, sets label's top bit and calls it with the repository, 0 and this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.impl.ContinuationImpl;

public final class LoadProviderStatsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadProviderStatsContinuation(IptvRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return IptvRepository.loadProviderStats(this$0, 0, this);
    }
}
