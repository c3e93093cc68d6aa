/*
 * Keeps StreamRepository.fetchStreams's suspended state: two saved locals, the step label and the
 * resumed result. Each resumption calls fetchStreams again with this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchStreamsContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final StreamRepository repository;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.fetchStreams(this.repository, this);
    }

    public FetchStreamsContinuation3(StreamRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
