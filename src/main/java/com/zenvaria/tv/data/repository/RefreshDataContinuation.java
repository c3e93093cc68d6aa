/*
 * Holds the paused state of IptvRepository.refreshData in two object slots plus label and result;
 * resuming stores the result and calls refreshData again with null and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RefreshDataContinuation extends BaseContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final IptvRepository this$0;

   public RefreshDataContinuation(IptvRepository repository, BaseContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.refreshData(null, this);
   }
}
