/*
 * Two saved slots sit beside label and result. z sets bit 31 of label and calls
 * owner.loadAccountPayload(this). A COROUTINE_SUSPENDED result is passed up unchanged; any other
 * payload is wrapped in a new vf.o_2.
 */
package com.zenvaria.tv.data.repository;

import java.io.Serializable;

public final class CoroutineStateG0
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  int label;
  Object result;
  final AuthRepository owner;
  
  public CoroutineStateG0(AuthRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    Serializable payload = owner.loadAccountPayload(this);
    if (payload == bg.a_2.COROUTINE_SUSPENDED) {
      return payload;
    }
    return new vf.o_2(payload);
  }
}
