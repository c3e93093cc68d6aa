/*
 * Two saved slots sit beside label and result; z records the incoming value, sets bit 31 of label
 * and calls owner.fetchCatalogItems with two nulls and this object.
 */
package com.zenvaria.tv.data.repository;

public final class CoroutineStateU
  extends cg.c_2
{
  Object savedState0;
  Object savedState1;
  int label;
  Object result;
  final CatalogRepository owner;
  
  public CoroutineStateU(CatalogRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.fetchCatalogItems(null, null, this);
  }
}
