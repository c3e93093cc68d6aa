/*
 * Suspension state for MappingFlowCollector.emit, keeping one local, the label and the resumed
 * result while emit waits.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {

 Object local0;

 int label;

 Object result;

 final MappingFlowCollector collector;


 public TransformContinuation(MappingFlowCollector mappingFlowCollector, Continuation completion) {

  super(completion);

  this.collector = mappingFlowCollector;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // The sign bit marks a resume, so emit continues from the saved label with the stored value.
  this.label |= Integer.MIN_VALUE;

  return this.collector.emit(null, this);

 }

}
