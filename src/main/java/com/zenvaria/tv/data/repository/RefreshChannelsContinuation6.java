/*
 * Saves a flag, a long, three objects and a label for IptvRepository's two-argument
 * refreshChannels. invokeSuspend passes this frame back so the call resumes.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class RefreshChannelsContinuation6 extends BaseContinuationImpl {
    boolean Z$0;
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final IptvRepository this$0;

    public RefreshChannelsContinuation6(IptvRepository iptvRepository, BaseContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the saved label value stays readable.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshChannels(null, false, this);
    }
}
