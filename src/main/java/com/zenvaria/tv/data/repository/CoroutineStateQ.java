package com.zenvaria.tv.data.repository;

public final class CoroutineStateQ
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  int label;
  Object result;
  final ResponseParser owner;
  
  public CoroutineStateQ(ResponseParser paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters syncContinueWatching.
    result = paramObject;
    label |= 0x80000000;
    return owner.syncContinueWatching(this);
  }
}
