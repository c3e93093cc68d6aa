/*
 * Saved frame of SessionRepository.runGuardedSessionUpdate, holding one long and five object stash
 * slots; when resumed it stores the result and re-enters that method with zero, three nulls and
 * itself.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class DnsRouter extends BaseContinuationImpl {
  long longStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  Object stash4;

  int label;

  Object result;

  final SessionRepository owner;

  public DnsRouter(SessionRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.runGuardedSessionUpdate(0L, null, null, null, this);
  }
}
