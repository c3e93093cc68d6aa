/*
 * Resumption frame for IptvRepository.fetchChannels. z puts the delivered value in result, sets
 * the sign bit of label and calls fetchChannels with this object so the fetch continues.
 */
package com.zenvaria.tv.data.repository;

public final class FetchChannelsContinuation extends cg.c_2 {
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;
    Object result;
    int label;

    final IptvRepository repository;

    public FetchChannelsContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // With the sign bit set, the call counts as a resume, not a fresh fetch.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchChannels(null, this);
    }
}
