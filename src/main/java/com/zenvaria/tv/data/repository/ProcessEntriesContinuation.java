/*
 * Suspended state of TraktOutboxQueue.processEntries. z stores the result, sets the top bit of
 * label and calls processEntries with three nulls and itself.
 */
package com.zenvaria.tv.data.repository;

public final class ProcessEntriesContinuation extends cg.c_2 {
    Object result;
    final TraktOutboxQueue repository;
    int label;
    Object L$0;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.processEntries(null, null, null, this);
    }

    public ProcessEntriesContinuation(TraktOutboxQueue $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
