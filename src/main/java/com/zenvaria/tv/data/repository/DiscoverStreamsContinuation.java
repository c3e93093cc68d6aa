/*
 * Holds the paused state of StreamRepository.discoverStreams in two object slots plus label and
 * result; resuming calls that static function again with the repository and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class DiscoverStreamsContinuation extends BaseContinuationImpl {
   Object L$0;
   Object L$1;
   int label;
   Object result;
   final StreamRepository this$0;

   public DiscoverStreamsContinuation(StreamRepository repository, BaseContinuationImpl completion) {
      super(completion);
      this.this$0 = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return StreamRepository.discoverStreams(this.this$0, null, null, this);
   }
}
