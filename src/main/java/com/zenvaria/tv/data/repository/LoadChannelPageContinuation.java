/*
 * Keeps the suspended state of IptvRepository's loadChannelPage, with one saved object in L$0;
 * each resume records the result and re-enters the method through its access$ bridge, passing null
 * as the first argument and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChannelPageContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadChannelPageContinuation(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.access$loadChannelPage(this.this$0, null, this);
    }
}
