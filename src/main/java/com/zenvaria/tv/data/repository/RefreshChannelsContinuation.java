/*
 * Saved frame of IptvRepository.refreshChannels with no stash slots, only label and result;
 * resuming stores the value, sets label's sign bit and calls refreshChannels with this.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class RefreshChannelsContinuation extends BaseContinuationImpl {
  int label;

  Object result;

  final IptvRepository owner;

  public RefreshChannelsContinuation(IptvRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.refreshChannels(this);
  }
}
