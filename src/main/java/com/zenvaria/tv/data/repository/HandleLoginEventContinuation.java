/*
 * Keeps SessionRepository.handleLoginEvent suspended: a flag and three stash objects persist
 * between suspensions, and invokeSuspend re-enters the method with two nulls and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class HandleLoginEventContinuation extends BaseContinuationImpl {
  boolean flagStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final SessionRepository owner;

  public HandleLoginEventContinuation(
      SessionRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.handleLoginEvent(null, null, this);
  }
}
