/*
 * Holds the suspended state of the static TraktContinueWatchingRemovalKt.removeHistoryItem and
 * saves one int and three object slots; a resumption re-enters it with the captured
 * TraktRepository, 0, null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class RemoveHistoryItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public RemoveHistoryItemContinuation(TraktRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TraktContinueWatchingRemovalKt.removeHistoryItem(this.this$0, 0, null, this);
    }
}
