/*
 * Suspended state of IptvRepository.refreshChannelSource, with a long slot J$0 next to its int and
 * object slots. z saves the result, sets the top bit of label and calls refreshChannelSource
 * again.
 */
package com.zenvaria.tv.data.repository;

public final class RefreshChannelSourceContinuation extends cg.c_2 {
    Object result;
    final IptvRepository repository;
    int label;
    int I$0;
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshChannelSource(null, null, 0L, 0, null, this);
    }

    public RefreshChannelSourceContinuation(IptvRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
