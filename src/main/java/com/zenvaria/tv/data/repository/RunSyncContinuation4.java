/*
 * Holds the resume state for SyncRepository2.runSync, reached through its static form with the
 * repository as first argument. Six objects and one int are kept across suspensions.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunSyncContinuation4 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int I$0;
    int label;
    Object result;
    final SyncRepository2 this$0;

    public RunSyncContinuation4(SyncRepository2 syncRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption so runSync continues from the step held in the low bits
        // of label.
        this.label |= Integer.MIN_VALUE;
        return SyncRepository2.runSync(this.this$0, 0, null, null, null, null, null, this);
    }
}
