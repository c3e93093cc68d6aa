/*
 * Holds the resume state for the two-flag SyncRepository.runSync overload, saving one boolean and
 * five objects between suspensions.
 */
package com.zenvaria.tv.data.repository;

public final class RunSyncContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final SyncRepository repository;
    int label;
    boolean Z$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // The false flags are placeholders, and once runSync sees the marked label it takes its
        // real values from Z$0 and the saved fields.
        return this.repository.runSync(false, false, this);
    }

    public RunSyncContinuation3(SyncRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
