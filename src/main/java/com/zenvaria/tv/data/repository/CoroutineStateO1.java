/*
 * z records the incoming value and sets bit 31 of label, so a label of 1 becomes 0x80000001, then
 * calls owner.fetchCatalogPage(0, this).
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateO1
  extends cg.c_2
{
  int label;
  Object result;
  final MediaDetailsRepository owner;
  
  public CoroutineStateO1(MediaDetailsRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.fetchCatalogPage(0, this);
  }
}
