package com.zenvaria.tv.data.repository;

public enum LookupOutcome
{
  MISS,
  FINAL,
  PRIMARY_THEN_COMPLETE;
  
  /**
   * Built from values(), so entries follow the declaration order above.
   */
  private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());
  
  LookupOutcome() {}
}
