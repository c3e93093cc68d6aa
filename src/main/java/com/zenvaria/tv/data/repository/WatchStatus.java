package com.zenvaria.tv.data.repository;

public enum WatchStatus
{
  IN_PROGRESS,
  UP_NEXT,
  COMPLETED,
  WATCHED;
  
  /**
   * Built from values(), so entries follow the declaration order above.
   */
  private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());
  
  WatchStatus() {}
}
