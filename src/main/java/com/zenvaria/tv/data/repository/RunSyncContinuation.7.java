/*
 * Holds the suspended state of the static SyncRepository2.runSync and saves one int and four
 * object slots; a resumption re-enters runSync with the captured repository, zero, five nulls and
 * this object.
 */
package com.zenvaria.tv.data.repository;

public final class RunSyncContinuation extends cg.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final SyncRepository2 this$0;

    public RunSyncContinuation(SyncRepository2 repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SyncRepository2.runSync(this.this$0, 0, null, null, null, null, null, this);
    }
}
