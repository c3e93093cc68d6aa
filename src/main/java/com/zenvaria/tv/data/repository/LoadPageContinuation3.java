/*
 * Frame of IptvRepository.loadPage across suspensions: I$0 and L$0 to L$3 keep its locals, label
 * holds its resume point and result holds the awaited value.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class LoadPageContinuation3 extends BaseContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadPageContinuation3(IptvRepository repository, BaseContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // loadPage takes its continuation as the second argument, not the last, so this frame is
        // passed there.
        return this.this$0.loadPage(0, this, null, null);
    }
}
