/*
 * Saved frame of IptvRepository.loadCategory with three object stash slots; invokeSuspend records
 * the resumed value, flags the resumption in label's sign bit, and re-enters loadCategory with
 * this.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class LoadCategoryContinuation extends BaseContinuationImpl {
  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final IptvRepository owner;

  public LoadCategoryContinuation(IptvRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.loadCategory(null, this);
  }
}
