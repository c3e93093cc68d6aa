/*
 * Suspension state for TraktRepository.refreshContinueWatching, holding one saved local, the label
 * and the resumed result.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinueWatchingContinuation extends ContinuationImpl {

 Object local0;

 int label;

 Object result;

 final TraktRepository repository;


 public RefreshContinueWatchingContinuation(TraktRepository traktRepository, ContinuationImpl completion) {

  super(completion);

  this.repository = traktRepository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // With the sign bit set, the static refreshContinueWatching takes this continuation as a resume
  // and continues from the saved label.
  this.label |= Integer.MIN_VALUE;

  return TraktRepository.refreshContinueWatching(this.repository, this);

 }

}
