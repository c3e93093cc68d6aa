/*
 * Saves one object, two flags and a label for the refreshChannels form that takes two booleans.
 * invokeSuspend stores the result and re-enters that form with this frame.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for IptvRepository.refreshChannels.
public final class RefreshChannelsContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    boolean Z$0;
    boolean Z$1;
    int label;
    Object result;
    final IptvRepository this$0;

    public RefreshChannelsContinuation5(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as being resumed. The other bits keep where the
        // call stopped.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshChannels(false, false, this);
    }
}
