/*
 * Saved state of CatalogRepository2.resolveImdbId: one int slot, three object slots, a label and
 * the result. z records the resume value, sets label's sign bit and calls resolveImdbId with null,
 * 0, null and itself.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class ResolveImdbIdContinuation extends c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final CatalogRepository2 this$0;

    public ResolveImdbIdContinuation(CatalogRepository2 catalogRepository2, c_2 completion) {
        super(completion);
        this.this$0 = catalogRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveImdbId(null, 0, null, this);
    }
}
