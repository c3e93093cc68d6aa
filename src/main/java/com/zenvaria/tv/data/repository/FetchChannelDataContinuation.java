/*
 * Holds a suspended fetchChannelData call's saved reference, label and result; z stores the
 * result, flags label and re-enters fetchChannelData with itself.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for IptvRepository.fetchChannelData.
public final class FetchChannelDataContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public FetchChannelDataContinuation(IptvRepository iptvRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchChannelData(null, this);
    }
}
