/*
 * z saves the incoming value in result, sets bit 31 of label and calls owner.fetchProfiles with 0,
 * this object and null.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateA
  extends cg.c_2
{
  int label;
  Object result;
  final ProfileRepository owner;
  
  public CoroutineStateA(ProfileRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.fetchProfiles(0, this, null);
  }
}
