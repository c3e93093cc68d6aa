/*
 * Carries state for re-entering ChannelListCollector.emitChannels: z keeps the incoming value,
 * sets the top bit of label and calls emitChannels with null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ResolverContinuation extends cg.c_2 {
    final ChannelListCollector repository;
    Object result;
    int label;

    public ResolverContinuation(ChannelListCollector channelListCollector, ag.d_2 continuation) {
        super(continuation);
        this.repository = channelListCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.emitChannels(null, this);
    }
}
