package com.zenvaria.tv.data.repository;

public final class ChannelUtils
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  int label;
  Object result;
  final CalendarRepository owner;
  
  public ChannelUtils(CalendarRepository paramContent, kotlin.coroutines.jvm.internal.ContinuationImpl paramContinuation)
  {
    super(paramContinuation);
    owner = paramContent;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    // Keeps the resumed value and sets the top bit of label, then re-enters getLibraryKeys.
    result = paramObject;
    label |= 0x80000000;
    return owner.getLibraryKeys(this);
  }
}
