/*
 * Holds the suspended state of IptvRepository.syncChannelGroup with three saved object slots; each
 * resumption records the value, flags label and re-enters that method with two nulls and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class SyncChannelGroupContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final IptvRepository this$0;

    public SyncChannelGroupContinuation(IptvRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncChannelGroup(null, null, this);
    }
}
