/*
 * Holds the paused state of CatalogRepository2.matchesLogoTitle in one int slot, five object
 * slots, label and result, and resumes by calling it again with zero, nulls and this frame.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class MatchesLogoTitleContinuation extends BaseContinuationImpl {
  int I$0;
  Object L$0;
  Object L$1;
  Object L$2;
  Object L$3;
  Object L$4;
  int label;
  Object result;
  final CatalogRepository2 this$0;

  public MatchesLogoTitleContinuation(CatalogRepository2 repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.matchesLogoTitle(null, 0, null, null, this);
  }
}
