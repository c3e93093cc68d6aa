package com.zenvaria.tv.data.repository;

/**
 * Resume state for fetchStreams, with two saved objects. Each resume sets the sign bit of label.
 */
public final class FetchStreamsContinuation extends cg.c_2 {
    Object result;
    final StreamRepository repository;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchStreams(this.repository, this);
    }

    public FetchStreamsContinuation(StreamRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
