/*
 * Suspension state for SyncRepository.syncOnce; invokeSuspend stores the resumed value and calls
 * syncOnce again with this continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncOnceContinuation extends ContinuationImpl {

 Object local0;

 int label;

 Object result;

 final SyncRepository repository;


 public SyncOnceContinuation(SyncRepository syncRepository, ContinuationImpl completion) {

  super(completion);

  this.repository = syncRepository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // Flagging the sign bit makes syncOnce continue at the saved label.
  this.label |= Integer.MIN_VALUE;

  return this.repository.syncOnce(this);

 }

}
