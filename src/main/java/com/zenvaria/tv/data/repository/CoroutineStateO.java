package com.zenvaria.tv.data.repository;

public final class CoroutineStateO
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState0;
  Object savedState1;
  Object savedState2;
  Object savedState3;
  int label;
  Object result;
  final SyncRepository2 owner;
  
  public CoroutineStateO(SyncRepository2 paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return SyncRepository2.syncPage(owner, 0, null, null, null, this);
  }
}
