/*
 * Keeps the paused state of the static CatalogRepository2.resolveTmdbMatch: three saved objects,
 * the resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class SaveProgressContinuation extends cg.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ CatalogRepository2 this$0;

    public SaveProgressContinuation(CatalogRepository2 repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the repository is passed because resolveTmdbMatch is
        // static.
        this.label |= Integer.MIN_VALUE;
        return CatalogRepository2.resolveTmdbMatch(this.this$0, null, null, this);
    }
}
