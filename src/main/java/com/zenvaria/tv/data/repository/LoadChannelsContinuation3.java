/*
 * Frame of IptvRepository.loadChannels across suspensions: local0 and local1 keep its locals,
 * label holds its resume point and result holds the value it awaited.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChannelsContinuation3 extends ContinuationImpl {
    Object local0;
    Object local1;
    int label;
    Object result;
    final IptvRepository owner;

    public LoadChannelsContinuation3(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagged as resuming, loadChannels continues from label with the locals saved in this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadChannels(null, false, this);
    }
}
