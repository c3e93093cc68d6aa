/*
 * Holds the state loadChannels keeps between suspensions for IptvRepository: one saved object, the
 * label that picks the resume point, and the latest result. invokeSuspend stores that result and
 * hands itself back to loadChannels.
 */
package com.zenvaria.tv.data.repository;

public final class LoadChannelsContinuation2
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    int label;
    Object result;
    final IptvRepository outer;

    public LoadChannelsContinuation2(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The result is stored before re-entry, since the resumed loadChannels reads it from this
        // object.
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadChannels with null, null, false and this object after OR-ing bit 31 into
        // label.
        return this.outer.loadChannels(null, null, false, this);
    }
}
