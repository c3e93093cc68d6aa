/*
 * Holds the paused state of SessionRepository.applyLogin (four object slots plus label and result)
 * and resumes that call once the awaited work finishes.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class ApplyLoginContinuation extends BaseContinuationImpl {
  Object L$0;
  Object L$1;
  Object L$2;
  Object L$3;
  int label;
  Object result;
  final SessionRepository this$0;

  public ApplyLoginContinuation(SessionRepository repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets only the sign bit, so the step number kept in the low bits survives.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.applyLogin(null, this);
  }
}
