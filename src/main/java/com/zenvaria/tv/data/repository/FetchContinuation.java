/*
 * Holds resumption state for the static IptvRepository.fetchChannels: z stores its argument, sets
 * label's sign bit, then calls fetchChannels with the outer repository, null, null, false and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final IptvRepository outer;
    public FetchContinuation(IptvRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.fetchChannels(this.outer, null, null, false, this);
    }
}
