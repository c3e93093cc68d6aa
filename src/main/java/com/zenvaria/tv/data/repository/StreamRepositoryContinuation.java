/*
 * Saved frame of the static StreamRepository.getStreamsFromAllSources, holding one long and three
 * objects; on resume it re-enters that method with the repository, six nulls and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class StreamRepositoryContinuation extends BaseContinuationImpl {
  long longStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final StreamRepository owner;

  public StreamRepositoryContinuation(
      StreamRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return StreamRepository.getStreamsFromAllSources(owner, null, null, null, null, null, null, this);
  }
}
