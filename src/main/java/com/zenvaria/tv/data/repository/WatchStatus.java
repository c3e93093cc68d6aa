/*
 * Four watch states, IN_PROGRESS, UP_NEXT, COMPLETED and WATCHED, with their EnumEntries list
 * cached in $ENTRIES.
 */
package com.zenvaria.tv.data.repository;

public enum WatchStatus
{
  IN_PROGRESS,
  UP_NEXT,
  COMPLETED,
  WATCHED;
  
  private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  
  WatchStatus() {}
}
