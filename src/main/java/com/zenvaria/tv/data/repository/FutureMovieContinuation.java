/*
 * Saved frame of the static CatalogRepository2.isFutureMovieWesternRelease, keeping one int and
 * three objects; on resume it calls that method again with the repository, zero and itself.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class FutureMovieContinuation extends BaseContinuationImpl {
  int intStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final CatalogRepository2 owner;

  public FutureMovieContinuation(CatalogRepository2 owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return CatalogRepository2.isFutureMovieWesternRelease(owner, 0, this);
  }
}
