/*
 * Resumes the static StreamRepository.fetchStreams; z stores the result, sets bit 31 of label,
 * then passes the repository, a null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchStreamsContinuation extends cg.c_2 {
    final StreamRepository streamRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public FetchStreamsContinuation(StreamRepository streamRepository, cg.c_2 continuation) {
        super(continuation);
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchStreams(this.streamRepository, null, this);
    }
}
