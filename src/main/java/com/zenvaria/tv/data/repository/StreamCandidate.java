/*
 * Saved frame of CatalogRepository3.loadStreamCandidates with one stash slot; invokeSuspend stores
 * the resumed value, flags the resumption in label, and re-enters the method with two nulls and
 * itself.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class StreamCandidate extends BaseContinuationImpl {
  Object stash0;

  int label;

  Object result;

  final CatalogRepository3 owner;

  public StreamCandidate(CatalogRepository3 owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.loadStreamCandidates(null, null, this);
  }
}
