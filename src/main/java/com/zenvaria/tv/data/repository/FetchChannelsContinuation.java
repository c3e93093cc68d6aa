package com.zenvaria.tv.data.repository;

/**
 * Keeps one int and five object slots for fetchChannels across resumptions, along with the resumed
 * value and label.
 */
public final class FetchChannelsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object saved4;
    Object result;
    int label;

    final IptvRepository repository;

    public FetchChannelsContinuation(IptvRepository iptvRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchChannels(null, this);
    }
}
