/*
 * z records the incoming value, sets bit 31 of label and calls owner.getSeasonEpisodePair with
 * four zeros and this object, returning that call's result directly.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateS1
  extends cg.c_2
{
  int label;
  Object result;
  final MediaDetailsRepository owner;
  
  public CoroutineStateS1(MediaDetailsRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.getSeasonEpisodePair(0, 0, 0, 0, this);
  }
}
