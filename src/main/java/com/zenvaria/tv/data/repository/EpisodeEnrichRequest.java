/*
 * Holds the suspended state of SessionRepository.switchAccount in one long and four object slots;
 * each resumption records the incoming value and calls switchAccount again with null and this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class EpisodeEnrichRequest extends BaseContinuationImpl {
  long longStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  int label;

  Object result;

  final SessionRepository owner;

  public EpisodeEnrichRequest(SessionRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.switchAccount(null, this);
  }
}
