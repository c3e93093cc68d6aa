/*
 * Resumes IptvRepository.refreshChannels; z stores the result, sets bit 31 of label and calls back
 * with null, false and this, which offers three object slots and a boolean.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshChannelsContinuation extends cg.c_2 {
    final IptvRepository iptvRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object spilledObject2;
    boolean spilledBoolean0;
    Object result;
    int label;

    public RefreshChannelsContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.iptvRepository.refreshChannels(null, false, this);
    }
}
