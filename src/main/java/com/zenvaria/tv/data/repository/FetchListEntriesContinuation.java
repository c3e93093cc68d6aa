package com.zenvaria.tv.data.repository;

public final class FetchListEntriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    boolean savedBoolean0;
    Object result;
    int label;

    final MediaDetailsRepository repository;

    public FetchListEntriesContinuation(MediaDetailsRepository catalogRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = catalogRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The repository is passed explicitly, and the other arguments are null, null and false.
        // The boolean slot kept here is savedBoolean0.
        return MediaDetailsRepository.fetchListEntries(this.repository, null, null, false, this);
    }
}
