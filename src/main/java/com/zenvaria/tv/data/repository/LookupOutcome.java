/*
 * Three lookup outcomes, MISS, FINAL and PRIMARY_THEN_COMPLETE, with their EnumEntries list cached
 * in $ENTRIES.
 */
package com.zenvaria.tv.data.repository;

public enum LookupOutcome
{
  MISS,
  FINAL,
  PRIMARY_THEN_COMPLETE;
  
  private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  
  LookupOutcome() {}
}
