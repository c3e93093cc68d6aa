/*
 * Frame that lets ProviderCache.loadCatalog suspend and resume: its long and object fields keep
 * the call's locals, label says where to resume, and result takes the awaited value.
 */
package com.zenvaria.tv.data.repository;

public final class LoadCatalogContinuation2
        extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long spilledLong0;
    Object spilled0;
    Object spilled1;
    int label;
    Object result;
    final ProviderCache outer;

    public LoadCatalogContinuation2(ProviderCache providerCache, kotlin.coroutines.jvm.internal.ContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.outer = providerCache;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit tells loadCatalog that this frame is resuming, so it reuses the frame and
        // goes on from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadCatalog(null, null, false, false, this);
    }
}
