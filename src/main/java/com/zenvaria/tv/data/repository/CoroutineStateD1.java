/*
 * z records the incoming value, sets bit 31 of label and calls owner.searchTv again, with this
 * object as the last argument and null or 0 for the ten before it.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateD1
  extends cg.c_2
{
  Object savedState0;
  int label;
  Object result;
  final MediaDetailsRepository owner;
  
  public CoroutineStateD1(MediaDetailsRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.searchTv(null, null, null, 0, null, null, null, null, null, null, this);
  }
}
