/*
 * Resumes StreamRepository.refreshCatalog; z saves the result, sets bit 31 of label and calls the
 * method with this, holding no slots.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshCatalogContinuation extends cg.c_2 {
    final StreamRepository streamRepository;
    Object result;
    int label;

    public RefreshCatalogContinuation(StreamRepository streamRepository, cg.c_2 continuation) {
        super(continuation);
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.streamRepository.refreshCatalog(this);
    }
}
