/*
 * Keeps the suspended state of AddonRepository.loadStremioCatalog; invokeSuspend stores the
 * resumed value and re-enters that method with null and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class AddonStremioContinuation extends BaseContinuationImpl {
  Object stash0;

  Object stash1;

  int label;

  Object result;

  final AddonRepository owner;

  public AddonStremioContinuation(AddonRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit flags the call as a resumption.
    this.label |= Integer.MIN_VALUE;
    return owner.loadStremioCatalog(null, this);
  }
}
