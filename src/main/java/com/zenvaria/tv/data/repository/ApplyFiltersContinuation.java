/*
 * Keeps the paused state of CatalogRepository2.findAdjacentEpisode between suspensions: four saved
 * ints and one saved object, the resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class ApplyFiltersContinuation extends cg.ContinuationImpl {
    int I$0;
    int I$1;
    int I$2;
    int I$3;
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ CatalogRepository2 this$0;

    public ApplyFiltersContinuation(CatalogRepository2 repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so findAdjacentEpisode reuses this object rather
        // than wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findAdjacentEpisode(0, 0, 0, 0, this);
    }
}
