/*
 * Suspension state for TraktRepository.dismissEpisodeOnTrakt; invokeSuspend stores the resumed
 * value and re-enters the method at the point label names.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissEpisodeContinuation extends ContinuationImpl {

 Object local0;

 int label;

 /**
  * The int locals hold the function's integer values across suspensions, separate from the object
  * locals.
  */
 int intLocal0;

 Object local1;

 int intLocal1;

 int intLocal2;

 Object result;

 final TraktRepository repository;


 public DismissEpisodeContinuation(TraktRepository traktRepository, ContinuationImpl completion) {

  super(completion);

  this.repository = traktRepository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // Flagging the label's sign bit lets the method recognise and reuse this continuation.
  this.label |= Integer.MIN_VALUE;

  return this.repository.dismissEpisodeOnTrakt(0, 0, 0, this);

 }

}
