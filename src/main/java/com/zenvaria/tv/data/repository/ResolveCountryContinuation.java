/*
 * Suspension state for IptvRepository.resolveCountry, saving five object locals and a boolean
 * across suspension points together with the label and result.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveCountryContinuation extends ContinuationImpl {

 Object local0;

 Object local1;

 Object local2;

 Object local3;

 Object local4;

 /**
  * flag keeps the function's boolean local between suspensions.
  */
 boolean flag;

 int label;

 Object result;

 final IptvRepository repository;


 public ResolveCountryContinuation(IptvRepository iptvRepository, ContinuationImpl completion) {

  super(completion);

  this.repository = iptvRepository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // The sign bit marks a resume, so resolveCountry restores its state from this object.
  this.label |= Integer.MIN_VALUE;

  return this.repository.resolveCountry(null, false, this);

 }

}
