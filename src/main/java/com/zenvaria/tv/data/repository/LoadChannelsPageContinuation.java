/*
 * Holds the suspended state of IptvRepository.loadChannelsPage, saving one long in J$0 and four
 * object slots; a resumption re-enters loadChannelsPage with 0L, this object and three nulls.
 */
package com.zenvaria.tv.data.repository;

public final class LoadChannelsPageContinuation extends cg.c_2 {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadChannelsPageContinuation(IptvRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadChannelsPage(0L, this, null, null, null);
    }
}
