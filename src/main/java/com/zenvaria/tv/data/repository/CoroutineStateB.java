package com.zenvaria.tv.data.repository;

public final class CoroutineStateB
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState;
  int label;
  Object result;
  final SyncRepository2 owner;
  
  public CoroutineStateB(SyncRepository2 paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.sync(null, null, this);
  }
}
