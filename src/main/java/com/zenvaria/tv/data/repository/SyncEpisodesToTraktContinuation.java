/*
 * Holds the suspended state of TraktRepository.syncEpisodesToTrakt, saving two ints and two object
 * slots; a resumption re-enters that method with 0, 0, null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class SyncEpisodesToTraktContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TraktRepository this$0;

    public SyncEpisodesToTraktContinuation(TraktRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here leaves the resume point in the low bits, so label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncEpisodesToTrakt(0, 0, null, this);
    }
}
