/*
 * Suspension state for CatalogRepository2.checkHomeReleaseAvailable, holding the resume label, the
 * delivered result and the function's locals between suspension points.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckHomeReleaseAvailableContinuation extends ContinuationImpl {

 /**
  * local0 through local4 keep the suspended function's object locals alive while it waits.
  */
 Object local0;

 int label;

 Object local1;

 Object local2;

 Object local3;

 Object local4;

 Object result;

 final CatalogRepository2 repository;


 public CheckHomeReleaseAvailableContinuation(CatalogRepository2 catalogRepository2, ContinuationImpl completion) {

  super(completion);

  this.repository = catalogRepository2;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // The sign bit tells the method it is resuming with this continuation.
  this.label |= Integer.MIN_VALUE;

  return CatalogRepository2.checkHomeReleaseAvailable(this.repository, null, null, this);

 }

}
