/*
 * State of a suspended CatalogRepository3.fetchCatalog call: the label, the resumed result and
 * four saved objects in L$0 through L$3.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for CatalogRepository3.fetchCatalog. */
public final class FetchCatalogContinuation extends cg.c_2 {
    final CatalogRepository3 repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    public FetchCatalogContinuation(CatalogRepository3 repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchCatalog with this continuation; the sign bit of label marks the call as a
        // resumption.
        return repository.fetchCatalog(null, this);
    }
}
