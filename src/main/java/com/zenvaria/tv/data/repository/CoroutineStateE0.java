/*
 * z records the incoming value, sets bit 31 of label, then calls the static
 * StreamRepository.fetchStreams with the owner and this object and returns whatever it returns.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateE0
  extends cg.c_2
{
  Object savedState;
  int label;
  Object result;
  final StreamRepository owner;
  
  public CoroutineStateE0(StreamRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return StreamRepository.fetchStreams(owner, this);
  }
}
