/*
 * Suspended state of ProviderCache.prefetchCatalog, with four saved objects in L$0 to L$3;
 * resuming stores the result, sets label's sign bit and calls prefetchCatalog again with null for
 * its three arguments and this frame last.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrefetchCatalogContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ProviderCache this$0;

    public PrefetchCatalogContinuation(ProviderCache providerCache, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = providerCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prefetchCatalog(null, null, null, this);
    }
}
