package com.zenvaria.tv.data.repository;

public final class ExpireMemoryContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final AccountSyncStore this$0;

    public ExpireMemoryContinuation(AccountSyncStore store, cg.c_2 completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Static entry point; the store is passed explicitly along with this object on every
        // resume.
        return AccountSyncStore.expireMemory(this.this$0, this);
    }
}
