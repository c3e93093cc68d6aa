/*
 * Resumes StreamCatalogCache.fetchCatalogById; z saves the result, sets bit 31 of label and
 * re-enters with this object, passing null for the three other arguments.
 */
package com.zenvaria.tv.data.repository;

public final class FetchCatalogByIdContinuation extends cg.c_2 {
    final StreamCatalogCache streamCatalogCache;
    Object spilledObject0;
    Object result;
    int label;

    public FetchCatalogByIdContinuation(StreamCatalogCache streamCatalogCache, cg.c_2 continuation) {
        super(continuation);
        this.streamCatalogCache = streamCatalogCache;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.streamCatalogCache.fetchCatalogById(null, null, null, this);
    }
}
