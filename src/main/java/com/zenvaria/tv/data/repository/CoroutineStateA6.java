/*
 * Holds three saved object slots and a saved flag beside label and result; z stores the incoming
 * value, sets bit 31 of label and calls owner.loadChannelSources(null, this).
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateA6
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  Object savedState2;
  boolean savedFlag;
  int label;
  Object result;
  final IptvRepository owner;
  
  public CoroutineStateA6(IptvRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.loadChannelSources(null, this);
  }
}
