package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

/**
 * Suspended state of the static fetchTraktHistory; only label and result persist between resumes.
 */
public final class WatchSyncFetchContinuation extends BaseContinuationImpl {
  int label;

  Object result;

  final WatchSyncRepository owner;

  public WatchSyncFetchContinuation(
      WatchSyncRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return WatchSyncRepository.fetchTraktHistory(owner, this);
  }
}
