/*
 * Holds the suspended state of loadChannelEntries: two saved references, the resume label and the
 * delivered result.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for CatalogRepository3.loadChannelEntries.
public final class ChannelEntry2 extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CatalogRepository3 this$0;

    public ChannelEntry2(CatalogRepository3 catalogRepository3, cg.c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository3;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // The sign bit on label marks this call as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadChannelEntries(null, this);
    }
}
