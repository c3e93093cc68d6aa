package com.zenvaria.tv.data.repository;

public final class ProfileFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final SyncRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;

    public ProfileFetchContinuation(SyncRepository syncRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries state into fetchProfile; the first argument is always
        // null here.
        return this.repository.fetchProfile(null, this);
    }
}
