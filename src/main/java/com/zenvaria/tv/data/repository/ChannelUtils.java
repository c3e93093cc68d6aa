package com.zenvaria.tv.data.repository;

public final class ChannelUtils
  extends cg.c_2
{
  int label;
  Object result;
  final ShowRepository owner;
  
  public ChannelUtils(ShowRepository paramContent, cg.c_2 paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object z(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters getLibraryKeys.
    result = paramObject;
    label |= 0x80000000;
    return ShowRepository.getLibraryKeys(owner, this);
  }
}
