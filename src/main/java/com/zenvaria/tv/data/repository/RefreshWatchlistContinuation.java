/*
 * Holds the paused state of WatchSyncRepository.refreshWatchlist in one object slot plus label and
 * result; on resume it records the result, sets label's sign bit and re-enters refreshWatchlist.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshWatchlistContinuation extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final WatchSyncRepository this$0;

   public RefreshWatchlistContinuation(WatchSyncRepository repository, ContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.refreshWatchlist(this);
   }
}
