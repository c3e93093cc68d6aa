/*
 * Suspension state for MediaDetailsRepository.getEpisode: on resume it stores the delivered value
 * and calls back into getEpisode with itself.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetEpisodeContinuation extends ContinuationImpl {

 int label;

 Object local0;

 Object local1;

 int intLocal0;

 Object result;

 final MediaDetailsRepository repository;


 public GetEpisodeContinuation(MediaDetailsRepository repository, ContinuationImpl completion) {

  super(completion);

  this.repository = repository;

 }

 @Override
 public final Object invokeSuspend(Object obj) {

  this.result = obj;

  // The sign bit marks a resume, so getEpisode reads its saved locals from here and does not
  // create a fresh continuation.
  this.label |= Integer.MIN_VALUE;

  return this.repository.getEpisode(0, 0, 0, null, this);

 }

}
