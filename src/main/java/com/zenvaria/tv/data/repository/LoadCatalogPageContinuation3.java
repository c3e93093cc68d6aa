/*
 * Frame of CatalogRepository3.loadCatalogPage across suspensions: local0 to local2 keep its
 * locals, label holds its resume point and result holds the awaited value.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCatalogPageContinuation3 extends ContinuationImpl {

 Object local0;

 Object local1;

 int label;

 Object local2;

 Object result;

 final CatalogRepository3 repository;


 public LoadCatalogPageContinuation3(CatalogRepository3 catalogRepository3, ContinuationImpl completion) {

  super(completion);

  this.repository = catalogRepository3;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  this.label |= Integer.MIN_VALUE;

  // The method takes no other arguments, so this frame alone carries its state back in.
  return this.repository.loadCatalogPage(this);

 }

}
