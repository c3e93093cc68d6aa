/*
 * Holds the paused state of ContentAdvisoryRepository.refreshAdvisories in one object slot plus
 * label and result; on resume it saves the result and re-enters refreshAdvisories with this frame.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class RefreshAdvisoriesContinuation extends BaseContinuationImpl {
  Object L$0;
  int label;
  Object result;
  final ContentAdvisoryRepository this$0;

  public RefreshAdvisoriesContinuation(ContentAdvisoryRepository repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.refreshAdvisories(this);
  }
}
