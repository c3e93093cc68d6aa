/*
 * Resumes CatalogRepository3.fetchCatalogPage after saving the result and setting the top bit of
 * label. A COROUTINE_SUSPENDED marker is returned unchanged, and any other page is wrapped in a
 * new vf.o_2.
 */
package com.zenvaria.tv.data.repository;

import java.io.Serializable;

public final class FetchCatalogPageContinuation extends cg.c_2 {
    Object result;
    final CatalogRepository3 repository;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Serializable page = this.repository.fetchCatalogPage(null, this);
        return page == bg.a_2.COROUTINE_SUSPENDED ? page : new vf.o_2(page);
    }

    public FetchCatalogPageContinuation(CatalogRepository3 $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
