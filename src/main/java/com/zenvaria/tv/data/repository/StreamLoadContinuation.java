/*
 * Carries state for re-entering the static IptvRepository.loadStream: z stores the incoming value,
 * sets bit 31 of label and calls loadStream with the repository, null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class StreamLoadContinuation extends cg.c_2 {
    final IptvRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;

    public StreamLoadContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.loadStream(this.repository, null, this);
    }
}
