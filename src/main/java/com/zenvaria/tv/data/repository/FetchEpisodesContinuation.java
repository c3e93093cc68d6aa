package com.zenvaria.tv.data.repository;

public final class FetchEpisodesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final StreamRepository streamRepository;
    Object spilledObject0;
    Object spilledObject1;
    int spilledInt0;
    int spilledInt1;
    Object result;
    int label;

    public FetchEpisodesContinuation(StreamRepository streamRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // label 1 becomes -2147483647; fetchEpisodes is static, takes the repository first and
        // this object as its tenth argument.
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchEpisodes(this.streamRepository, null, false, null, null, null, null, 0, 0, this);
    }
}
