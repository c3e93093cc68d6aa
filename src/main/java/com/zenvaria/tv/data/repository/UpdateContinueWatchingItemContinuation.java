/*
 * Holds the paused state of TraktRepository.updateContinueWatchingItem: one float slot, one int
 * slot, four object slots, label and result.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class UpdateContinueWatchingItemContinuation extends BaseContinuationImpl {
  float F$0;
  int I$0;
  Object L$0;
  Object L$1;
  Object L$2;
  Object L$3;
  int label;
  Object result;
  final TraktRepository this$0;

  public UpdateContinueWatchingItemContinuation(TraktRepository repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // Resumes by calling updateContinueWatchingItem again with zero, 0.0, nulls and this frame as
    // its continuation.
    return this.this$0.updateContinueWatchingItem(null, 0, 0.0F, null, null, this);
  }
}
