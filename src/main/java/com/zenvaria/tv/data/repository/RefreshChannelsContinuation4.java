/*
 * Keeps five object slots and a label while an IptvRepository.refreshChannels call is paused.
 * invokeSuspend reaches the static form with the owning repository and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshChannelsContinuation4 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final IptvRepository this$0;

    public RefreshChannelsContinuation4(IptvRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 0x80000000 is Integer.MIN_VALUE, so only the sign bit is set.
        label |= 0x80000000;
        return IptvRepository.refreshChannels(this$0, null, null, this);
    }
}
