package com.zenvaria.tv.data.repository;

public final class CoroutineStateA
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  int label;
  Object result;
  final ProfileRepository owner;
  
  public CoroutineStateA(ProfileRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters fetchProfiles.
    result = paramObject;
    label |= 0x80000000;
    return owner.fetchProfiles(0, this, null);
  }
}
