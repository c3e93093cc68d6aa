/*
 * Kotlin continuation for ContinueWatchingRepository.syncContinueWatching, with two saved slots.
 * invokeSuspend records the result, sets bit 31 of label and calls syncContinueWatching again with
 * itself.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateQ
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState0;
  Object savedState1;
  int label;
  Object result;
  final ContinueWatchingRepository owner;
  
  public CoroutineStateQ(ContinueWatchingRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion)
  {
    super(completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.syncContinueWatching(this);
  }
}
