/*
 * Keeps the paused state of CatalogRepository2.searchMovies: one saved object, the resume point in
 * label, and the value the call resumes with in result.
 */
package com.zenvaria.tv.data.repository;

public final class BuildQueueContinuation extends cg.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ CatalogRepository2 this$0;

    public BuildQueueContinuation(CatalogRepository2 repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells searchMovies this is a resume, so it continues from label using this
        // same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchMovies(null, null, null, 0, null, null, null, null, null, null, this);
    }
}
