package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

/**
 * Suspension frame for fetchTraktListItems that holds two objects and one boolean.
 */
public final class FetchTraktListItemsContinuation extends BaseContinuationImpl {
  Object L$0;
  Object L$1;
  boolean Z$0;
  int label;
  Object result;
  final CatalogRepository2 this$0;

  public FetchTraktListItemsContinuation(CatalogRepository2 repository, BaseContinuationImpl completion) {
    super(completion);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resume, and the lower bits keep the step.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.fetchTraktListItems(this, null, null, false);
  }
}
