package com.zenvaria.tv.data.repository;

public final class CoroutineStateA6
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState0;
  Object savedState1;
  Object savedState2;
  boolean savedFlag;
  int label;
  Object result;
  final IptvRepository owner;
  
  public CoroutineStateA6(IptvRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters loadChannelSources
    // with this object.
    result = paramObject;
    label |= 0x80000000;
    return owner.loadChannelSources(null, this);
  }
}
