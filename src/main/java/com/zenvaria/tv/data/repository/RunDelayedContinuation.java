/*
 * Keeps RequestThrottle.runDelayed suspended with a long, an int and three objects between steps;
 * on resume it re-enters runDelayed with 0L, two nulls and itself.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class RunDelayedContinuation extends BaseContinuationImpl {
  long longStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  int intStash0;

  int label;

  Object result;

  final RequestThrottle owner;

  public RunDelayedContinuation(RequestThrottle owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.runDelayed(0L, null, null, this);
  }
}
