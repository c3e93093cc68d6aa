/*
 * Four saved slots sit beside label and result; z records the incoming value, sets bit 31 of label
 * and calls the static SyncRepository2.syncPage with the owner, 0, three nulls and this object.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateO
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  Object savedState2;
  Object savedState3;
  int label;
  Object result;
  final SyncRepository2 owner;
  
  public CoroutineStateO(SyncRepository2 paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return SyncRepository2.syncPage(owner, 0, null, null, null, this);
  }
}
