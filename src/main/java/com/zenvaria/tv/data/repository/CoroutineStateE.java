/*
 * Keeps one saved slot; z records the incoming value, sets bit 31 of label and calls the static
 * AuthRepository.resetSession with the owner and this object.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateE
  extends cg.c_2
{
  Object savedState;
  int label;
  Object result;
  final AuthRepository owner;
  
  public CoroutineStateE(AuthRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return AuthRepository.resetSession(owner, this);
  }
}
