/*
 * Saved frame of WatchlistRepository.fetchWatchlist with three object slots, built around any
 * Continuation as completion; resumption stores the value and re-enters fetchWatchlist with null
 * and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;
import coroutines.Continuation;

public final class WatchlistContinuation extends BaseContinuationImpl {
  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final WatchlistRepository owner;

  public WatchlistContinuation(WatchlistRepository owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.fetchWatchlist(null, this);
  }
}
