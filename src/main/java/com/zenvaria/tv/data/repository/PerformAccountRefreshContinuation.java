/*
 * Holds the paused state of RealtimeSyncManager.performAccountRefresh in one object slot plus
 * label and result; resuming stores the result and calls performAccountRefresh again with this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PerformAccountRefreshContinuation extends ContinuationImpl {
  Object L$0;
  int label;
  Object result;
  final RealtimeSyncManager this$0;

  public PerformAccountRefreshContinuation(RealtimeSyncManager manager, ContinuationImpl completion) {
    super(completion);
    this.this$0 = manager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.performAccountRefresh(this);
  }
}
