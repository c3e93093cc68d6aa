package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Suspended state of refreshAccessToken; one stashed object and label carry its progress.
 */
public final class RefreshAccessTokenContinuation extends BaseContinuationImpl {
  Object stash0;

  int label;

  Object result;

  final AuthRepository owner;

  public RefreshAccessTokenContinuation(
      AuthRepository owner, BaseContinuationImpl completion) {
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
