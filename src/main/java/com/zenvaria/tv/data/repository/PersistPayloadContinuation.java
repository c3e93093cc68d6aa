/*
 * Suspension state for AccountSyncPayloadStore.persistPayload, storing the resumed value and
 * re-entering persistPayload where it paused.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersistPayloadContinuation extends ContinuationImpl {

 int label;

 Object result;

 final AccountSyncPayloadStore store;


 public PersistPayloadContinuation(AccountSyncPayloadStore accountSyncStore, ContinuationImpl completion) {

  super(completion);

  this.store = accountSyncStore;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // The sign bit lets persistPayload tell a resume apart from a first call.
  this.label |= Integer.MIN_VALUE;

  return this.store.persistPayload(null, this);

 }

}
