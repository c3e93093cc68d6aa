/*
 * Suspended state of SyncRepository.syncAll. z stores the resumed result, sets the top bit of
 * label and calls syncAll with itself.
 */
package com.zenvaria.tv.data.repository;

public final class SyncAllContinuation extends cg.c_2 {
    Object result;
    final SyncRepository repository;
    int label;
    Object L$0;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncAll(this);
    }

    public SyncAllContinuation(SyncRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
