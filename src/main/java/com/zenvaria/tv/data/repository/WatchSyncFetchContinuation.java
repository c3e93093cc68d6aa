/*
 * Saved frame of WatchSyncRepository.fetchTraktHistory with no stash slots; resuming stores the
 * value, sets label's sign bit and calls fetchTraktHistory with only this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WatchSyncFetchContinuation extends ContinuationImpl {
  int label;

  Object result;

  final WatchSyncRepository owner;

  public WatchSyncFetchContinuation(
      WatchSyncRepository owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.fetchTraktHistory(this);
  }
}
