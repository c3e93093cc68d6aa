package com.zenvaria.tv.data.repository;

public final class SearchStateLoadContinuation
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object spilled0;
    int label;
    Object result;
    final SearchState outer;

    public SearchStateLoadContinuation(SearchState searchState, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = searchState;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Goes through the static SearchState.load and passes the owning instance explicitly,
        // along with this object.
        return SearchState.load(this.outer, this);
    }
}
