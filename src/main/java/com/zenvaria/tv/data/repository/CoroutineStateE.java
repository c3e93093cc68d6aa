package com.zenvaria.tv.data.repository;

public final class CoroutineStateE
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  Object savedState;
  int label;
  Object result;
  final AuthRepository owner;
  
  public CoroutineStateE(AuthRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters resetSession.
    result = paramObject;
    label |= 0x80000000;
    return AuthRepository.resetSession(owner, this);
  }
}
