/*
 * Frame of CatalogRepository3.loadCatalogSection across suspensions: it saves no locals, only
 * label (the resume point) and result (the awaited value).
 */
package com.zenvaria.tv.data.repository;

public final class LoadCatalogSectionContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final CatalogRepository3 repository;
    int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume, so loadCatalogSection reuses this frame rather than
        // creating another.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadCatalogSection(this);
    }

    public LoadCatalogSectionContinuation2(CatalogRepository3 $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
