/*
 * Saved frame of AuthSessionStore.updateWithRetry, with four stash slots for its locals; when
 * resumed it records the result and calls updateWithRetry again with two nulls and itself.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class AuthSessionStoreContinuation extends BaseContinuationImpl {
  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  int label;

  Object result;

  final AuthSessionStore owner;

  public AuthSessionStoreContinuation(
      AuthSessionStore owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.updateWithRetry(null, null, this);
  }
}
