/*
 * Holds the resume state for the no-argument SyncRepository.runSync, which is one saved object
 * plus the label.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class RunSyncContinuation2 extends BaseContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final SyncRepository this$0;

   public RunSyncContinuation2(SyncRepository repository, BaseContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells runSync that this object is a resumed continuation and not a new
      // caller's.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.runSync(this);
   }
}
