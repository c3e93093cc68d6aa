/*
 * Saved frame of ProfileRepository2.activateProfile: the flag and stash fields keep its locals
 * across a suspension, and invokeSuspend re-enters that method with null, false and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivateProfileContinuation extends ContinuationImpl {
  boolean flagStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  int label;

  Object result;

  final ProfileRepository2 owner;

  public ActivateProfileContinuation(ProfileRepository2 owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption; the lower bits keep the step reached.
    this.label |= Integer.MIN_VALUE;
    return owner.activateProfile(null, false, this);
  }
}
