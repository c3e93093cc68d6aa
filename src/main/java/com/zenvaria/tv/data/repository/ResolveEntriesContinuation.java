/*
 * Saves six references, the label and the result of a suspended resolveEntries call.
 */
package com.zenvaria.tv.data.repository;

// Continuation state for IptvRepository.resolveEntries.
public final class ResolveEntriesContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int label;
    Object result;
    final IptvRepository this$0;

    public ResolveEntriesContinuation(IptvRepository iptvRepository, cg.c_2 completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resumption goes through the static IptvRepository.resolveEntries, so the owning
        // repository is passed as the first argument, with this object last.
        return IptvRepository.resolveEntries(this.this$0, null, null, this);
    }
}
