/*
 * Saved frame of EpisodeResolver.resolveEpisode, keeping two ints and five objects between its
 * steps.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class EpisodeResolverContinuation extends BaseContinuationImpl {
  int intStash0;

  int intStash1;

  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  Object stash4;

  int label;

  Object result;

  final EpisodeResolver owner;

  public EpisodeResolverContinuation(EpisodeResolver owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Setting the sign bit flags a resumption, while the lower bits still hold the step reached,
    // before resolveEpisode is re-entered with zeros, nulls and this frame.
    this.label |= Integer.MIN_VALUE;
    return owner.resolveEpisode(0, 0, 0, null, null, null, null, null, this);
  }
}
