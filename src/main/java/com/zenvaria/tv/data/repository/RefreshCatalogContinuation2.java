/*
 * Keeps the label, the result and one object slot across a pause. invokeSuspend stores what
 * arrived and calls refreshCatalog again with this frame, which carries the saved state.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for CatalogRepository3.refreshCatalog. */
public final class RefreshCatalogContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final CatalogRepository3 repository;
    Object result;
    int label;
    Object L$0;

    public RefreshCatalogContinuation2(CatalogRepository3 repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Integer.MIN_VALUE sets only the sign bit, so the label's lower bits stay as they were
        // and the call can still read them.
        this.label |= Integer.MIN_VALUE;
        return repository.refreshCatalog(null, this);
    }
}
