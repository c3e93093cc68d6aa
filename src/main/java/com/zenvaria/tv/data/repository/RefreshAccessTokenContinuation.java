/*
 * Saved frame of AuthRepository.refreshAccessToken, which takes no argument besides this
 * continuation; stash0 keeps one local across a suspension, and resumption re-enters the method.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshAccessTokenContinuation extends ContinuationImpl {
  Object stash0;

  int label;

  Object result;

  final AuthRepository owner;

  public RefreshAccessTokenContinuation(
      AuthRepository owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.refreshAccessToken(this);
  }
}
