package com.zenvaria.tv.data.repository;

public final class CoroutineStateE0
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState;
  int label;
  Object result;
  final StreamRepository owner;
  
  public CoroutineStateE0(StreamRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters fetchStreams with this
    // object.
    result = paramObject;
    label |= 0x80000000;
    return StreamRepository.fetchStreams(owner, this);
  }
}
