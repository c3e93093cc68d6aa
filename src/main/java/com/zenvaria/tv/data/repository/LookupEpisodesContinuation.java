/*
 * Keeps just the label and result for a suspended lookupEpisodes call on StreamCatalogCache; z
 * re-enters that ten-parameter method with this object as its last argument.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for StreamCatalogCache.lookupEpisodes.
public final class LookupEpisodesContinuation extends cg.c_2 {
    int label;
    Object result;
    final StreamCatalogCache this$0;

    public LookupEpisodesContinuation(StreamCatalogCache streamCatalogCache, cg.c_2 completion) {
        super(completion);
        this.this$0 = streamCatalogCache;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.lookupEpisodes(null, null, null, 0, 0, null, null, null, false, this);
    }
}
