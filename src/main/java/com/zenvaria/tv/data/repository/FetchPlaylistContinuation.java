/*
 * Saved frame of IptvRepository.fetchPlaylist, which is called as a static method taking the
 * repository as its first argument; resumption stores the result and re-enters it with this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class FetchPlaylistContinuation extends BaseContinuationImpl {
  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  int label;

  Object result;

  final IptvRepository owner;

  public FetchPlaylistContinuation(IptvRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return IptvRepository.fetchPlaylist(owner, null, false, null, this);
  }
}
