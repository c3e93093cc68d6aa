/*
 * Saved frame of IptvRepository.syncChannels with a flag and two object slots; resumption stores
 * the value, sets label's sign bit, and calls syncChannels with false and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class SyncChannelsContinuation extends BaseContinuationImpl {
  boolean flagStash0;

  Object stash0;

  Object stash1;

  int label;

  Object result;

  final IptvRepository owner;

  public SyncChannelsContinuation(IptvRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.syncChannels(false, this);
  }
}
