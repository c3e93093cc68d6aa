/*
 * Resumes the static IptvRepository.fetchCategory for the held repository; z stores the result,
 * sets label's sign bit and calls in again with two nulls and this.
 */
package com.zenvaria.tv.data.repository;

public final class FetchCategoryContinuation extends cg.c_2 {
    final IptvRepository iptvRepository;
    Object result;
    int label;

    public FetchCategoryContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.fetchCategory(this.iptvRepository, null, null, this);
    }
}
