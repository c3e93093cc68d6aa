package com.zenvaria.tv.data.repository;

import java.io.Serializable;

public final class FetchCatalogPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final CatalogRepository3 repository;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Serializable page = this.repository.fetchCatalogPage(null, this);
        // The suspension marker is returned unwrapped. Any other page is wrapped in kotlin.Result before
        // being returned.
        return page == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? page : app.coroutine.ResultBoxing.boxResult(page);
    }

    public FetchCatalogPageContinuation(CatalogRepository3 $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
