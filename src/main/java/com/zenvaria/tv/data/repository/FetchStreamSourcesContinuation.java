/*
 * Saved frame of CatalogRepository2.fetchStreamSources, holding a flag, two ints and two objects
 * across suspensions.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class FetchStreamSourcesContinuation extends BaseContinuationImpl {
  boolean flagStash0;

  Object stash0;

  Object stash1;

  int intStash0;

  int intStash1;

  int label;

  Object result;

  final CatalogRepository2 owner;

  public FetchStreamSourcesContinuation(
      CatalogRepository2 owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption; the low bits keep the step number.
    this.label |= Integer.MIN_VALUE;
    return owner.fetchStreamSources(null, 0, false, this);
  }
}
