/*
 * Holds the suspended state of IptvRepository.syncChannels between resumptions: one saved local,
 * the resume label and the last result.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncChannelsContinuation2 extends ContinuationImpl {
    Object local0;
    int label;
    Object result;
    final IptvRepository owner;

    public SyncChannelsContinuation2(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resume before syncChannels is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncChannels(this);
    }
}
