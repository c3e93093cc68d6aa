/*
 * Four saved slots sit beside label and result; z records the incoming value, sets bit 31 of label
 * and calls owner.buildSeasonGroups(null, 0, this), returning its result unchanged.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateS2
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  Object savedState2;
  Object savedState3;
  int label;
  Object result;
  final MediaDetailsRepository owner;
  
  public CoroutineStateS2(MediaDetailsRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.buildSeasonGroups(null, 0, this);
  }
}
