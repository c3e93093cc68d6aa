/*
 * Holds the paused state of ProviderNameCollector.emit in one object slot plus label and result;
 * on resume it calls emit again with a null value and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProviderNameEmitContinuation extends ContinuationImpl {
   Object L$0;
   int label;
   Object result;
   final ProviderNameCollector this$0;

   public ProviderNameEmitContinuation(ProviderNameCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
