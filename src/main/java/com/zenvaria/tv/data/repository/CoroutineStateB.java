/*
 * Holds one saved slot plus label and result; z records the incoming value, sets bit 31 of label
 * and calls owner.sync with two nulls and this object.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateB
  extends cg.c_2
{
  Object savedState;
  int label;
  Object result;
  final SyncRepository2 owner;
  
  public CoroutineStateB(SyncRepository2 paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.sync(null, null, this);
  }
}
