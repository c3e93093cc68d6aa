/*
 * Resumption frame for SyncRepository2.runSyncPage. z stores the value it receives in result, sets
 * the sign bit of label and re-enters the static runSyncPage with the stored repository and this
 * object.
 */
package com.zenvaria.tv.data.repository;

public final class RunSyncPageContinuation extends cg.c_2 {
    int savedInt0;
    Object saved0;
    Object saved1;
    Object saved2;
    Object saved3;
    Object result;
    int label;

    final SyncRepository2 syncRepository;

    public RunSyncPageContinuation(SyncRepository2 syncRepository2, cg.c_2 continuation) {
        super(continuation);
        this.syncRepository = syncRepository2;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit tells runSyncPage to resume the saved page step instead of starting a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return SyncRepository2.runSyncPage(this.syncRepository, 0, null, null, null, null, null, this);
    }
}
