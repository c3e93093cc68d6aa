/*
 * Suspension state for ProfileRepository2.migrateProfilesIfNeeded; each resume stores the result
 * and re-enters the migration at the recorded label.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MigrateProfilesContinuation extends ContinuationImpl {

 Object local0;

 int label;

 Object result;

 final ProfileRepository2 repository;


 public MigrateProfilesContinuation(ProfileRepository2 profileRepository2, Continuation completion) {

  super(completion);

  this.repository = profileRepository2;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // Setting the sign bit signals a resume, so migrateProfilesIfNeeded reuses this object and its
  // saved local.
  this.label |= Integer.MIN_VALUE;

  return this.repository.migrateProfilesIfNeeded(this);

 }

}
