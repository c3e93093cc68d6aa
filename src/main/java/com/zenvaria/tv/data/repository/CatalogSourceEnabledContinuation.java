/*
 * Keeps suspension state for CatalogAvailabilityRepository.isCatalogSourceEnabled: label records
 * where to resume, and result holds the value delivered on resume.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogSourceEnabledContinuation extends ContinuationImpl {

 int label;

 Object result;

 final CatalogAvailabilityRepository repository;


 public CatalogSourceEnabledContinuation(CatalogAvailabilityRepository catalogAvailabilityRepository, ContinuationImpl completion) {

  super(completion);

  this.repository = catalogAvailabilityRepository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // Setting the sign bit marks this as a resume, so the suspending method reuses this object
  // rather than wrapping a new one.
  this.label |= Integer.MIN_VALUE;

  return this.repository.isCatalogSourceEnabled(this);

 }

}
