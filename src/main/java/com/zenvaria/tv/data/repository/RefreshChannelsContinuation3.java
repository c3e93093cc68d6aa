/*
 * Saves four objects, two flags and a label for a paused call to IptvRepository's refreshChannels
 * taking three arguments. invokeSuspend records the result and calls that overload again with this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshChannelsContinuation3 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    boolean Z$1;
    int label;
    Object result;
    final IptvRepository this$0;

    public RefreshChannelsContinuation3(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed through the sign bit. The label's other bits still hold where
        // the call paused.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshChannels(null, false, false, this);
    }
}
