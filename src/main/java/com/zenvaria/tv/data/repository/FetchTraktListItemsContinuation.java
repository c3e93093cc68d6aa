/*
 * Holds the paused state of ItemRefResolverKt.fetchTraktListItems for a MediaDetailsRepository,
 * with two object slots, one boolean slot, label and result, and re-enters that static function on
 * resume.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTraktListItemsContinuation extends ContinuationImpl {
  Object L$0;
  Object L$1;
  boolean Z$0;
  int label;
  Object result;
  final MediaDetailsRepository this$0;

  public FetchTraktListItemsContinuation(MediaDetailsRepository repository, ContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return ItemRefResolverKt.fetchTraktListItems(this.this$0, null, null, false, this);
  }
}
