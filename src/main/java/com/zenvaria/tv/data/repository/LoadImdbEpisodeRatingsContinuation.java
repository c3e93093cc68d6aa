/*
 * Suspension state for CatalogRepository2.loadImdbEpisodeRatings, keeping two object locals, the
 * label and the resumed result between suspension points.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadImdbEpisodeRatingsContinuation extends ContinuationImpl {

 Object local0;

 Object local1;

 int label;

 Object result;

 final CatalogRepository2 repository;


 public LoadImdbEpisodeRatingsContinuation(CatalogRepository2 catalogRepository2, ContinuationImpl completion) {

  super(completion);

  this.repository = catalogRepository2;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // With the sign bit set, loadImdbEpisodeRatings continues from the saved label instead of
  // starting over.
  this.label |= Integer.MIN_VALUE;

  return this.repository.loadImdbEpisodeRatings(0, this);

 }

}
