/*
 * Resumes the static StreamRepository.fetchEpisodes; z stores the result, sets bit 31 of label and
 * passes the repository, then nulls, false and zeros, with this last.
 */
package com.zenvaria.tv.data.repository;

public final class FetchEpisodesContinuation extends cg.c_2 {
    final StreamRepository streamRepository;
    Object spilledObject0;
    Object spilledObject1;
    int spilledInt0;
    int spilledInt1;
    Object result;
    int label;

    public FetchEpisodesContinuation(StreamRepository streamRepository, cg.c_2 continuation) {
        super(continuation);
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // With bit 31 set, label 1 becomes -2147483647 and the low bits stay.
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchEpisodes(this.streamRepository, null, false, null, null, null, null, 0, 0, this);
    }
}
