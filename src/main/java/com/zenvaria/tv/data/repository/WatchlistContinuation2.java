/*
 * Resumes SyncRepository2.syncWatchlist: each resumption stores the incoming result, sets bit 31
 * of label and calls syncWatchlist again with this object as its continuation.
 */
package com.zenvaria.tv.data.repository;

public final class WatchlistContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The repository whose syncWatchlist this object resumes; set once by the constructor.
     */
    final SyncRepository2 repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;

    public WatchlistContinuation2(SyncRepository2 syncRepository2, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = syncRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only bit 31 and leaves label's lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        // Only this continuation carries data into syncWatchlist; the first argument is always
        // null here.
        return this.repository.syncWatchlist(null, this);
    }
}
