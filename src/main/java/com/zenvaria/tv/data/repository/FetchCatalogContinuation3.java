/*
 * Keeps CatalogRepository4.fetchCatalog's suspended state (a saved local, the step label, the
 * resumed result); each resumption re-enters fetchCatalog with this object, passing null as its
 * second argument.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCatalogContinuation3 extends ContinuationImpl {
    Object local0;
    int label;
    Object result;
    final CatalogRepository4 owner;

    public FetchCatalogContinuation3(CatalogRepository4 catalogRepository4, ContinuationImpl continuation) {
        super(continuation);
        this.owner = catalogRepository4;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption, so fetchCatalog continues from this
        // object's saved step.
        this.label |= Integer.MIN_VALUE;
        return CatalogRepository4.fetchCatalog(this.owner, null, this);
    }
}
