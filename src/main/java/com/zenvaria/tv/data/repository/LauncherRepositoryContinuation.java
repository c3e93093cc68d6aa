/*
 * Saved frame of the static LauncherRepository.cleanupInvalidPreloadState, which takes only the
 * repository and this frame; a flag and four objects carry its locals, and each resumption stores
 * the result before re-entering.
 */
package com.zenvaria.tv.data.repository;

import continuation.BaseContinuationImpl;

public final class LauncherRepositoryContinuation extends BaseContinuationImpl {
  boolean flagStash0;

  Object stash0;

  Object stash1;

  Object stash2;

  Object stash3;

  int label;

  Object result;

  final LauncherRepository owner;

  public LauncherRepositoryContinuation(
      LauncherRepository owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return LauncherRepository.cleanupInvalidPreloadState(owner, this);
  }
}
