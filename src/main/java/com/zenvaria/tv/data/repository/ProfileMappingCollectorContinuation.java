/*
 * Saved frame of ProfileMappingCollector.emit with one stash slot; resumption records the value,
 * sets label's sign bit and calls emit again with null and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProfileMappingCollectorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  Object stash0;

  int label;

  Object result;

  final ProfileMappingCollector owner;

  public ProfileMappingCollectorContinuation(
      ProfileMappingCollector owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.emit(null, this);
  }
}
