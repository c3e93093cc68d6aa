/*
 * Kotlin continuation for CalendarRepository.getLibraryKeys; invokeSuspend records the result,
 * sets bit 31 of label (label 2 becomes 0x80000002) and calls getLibraryKeys again with itself.
 */
package com.zenvaria.tv.data.repository;

public final class ChannelUtils
  extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
  int label;
  Object result;
  final CalendarRepository owner;
  
  public ChannelUtils(CalendarRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion)
  {
    super(completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    result = paramObject;
    label |= 0x80000000;
    return owner.getLibraryKeys(this);
  }
}
