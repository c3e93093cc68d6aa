package com.zenvaria.tv.data.repository;

/**
 * Carries fetchStreams' saved values between resumptions. invokeSuspend records the resumed value and calls
 * fetchStreams again with this object.
 */
public final class FetchStreamsContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    int label;
    Object result;
    final StreamRepository repository;

    public FetchStreamsContinuation4(StreamRepository streamRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchStreams(this.repository, null, null, this);
    }
}
