/*
 * Holds the paused state of TraktRepository.markEpisodeUnwatched: three int slots, three object
 * slots, a boolean slot, label and result.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public final class MarkEpisodeUnwatchedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  int I$0;
  int I$1;
  int I$2;
  Object L$0;
  Object L$1;
  Object L$2;
  boolean Z$0;
  int label;
  Object result;
  final TraktRepository this$0;

  public MarkEpisodeUnwatchedContinuation(TraktRepository repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // Resumes by calling markEpisodeUnwatched again with zero ints, false and this frame.
    return this.this$0.markEpisodeUnwatched(0, 0, 0, false, this);
  }
}
