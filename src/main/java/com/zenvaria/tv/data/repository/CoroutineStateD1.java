package com.zenvaria.tv.data.repository;

public final class CoroutineStateD1
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState0;
  int label;
  Object result;
  final MediaDetailsRepository owner;
  
  public CoroutineStateD1(MediaDetailsRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters searchTv with this
    // object.
    result = paramObject;
    label |= 0x80000000;
    return owner.searchTv(null, null, null, 0, null, null, null, null, null, null, this);
  }
}
