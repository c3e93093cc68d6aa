/*
 * Keeps the paused state of CatalogRepository.refreshCatalog: two saved objects, the resume point
 * in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshTokenContinuation extends cg.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final /* synthetic */ CatalogRepository this$0;

    public RefreshTokenContinuation(CatalogRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so refreshCatalog reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshCatalog(null, null, this);
    }
}
