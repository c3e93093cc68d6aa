/*
 * Four-constant enum whose values() array is cached as an EnumEntries list in $ENTRIES.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntries;

public enum ProbeStatus {
  READ,
  DEAD,
  NOT_VIDEO,
  UNKNOWN;

  private static final EnumEntries $ENTRIES =
      kotlin.enums.EnumEntriesKt.enumEntries(values());
}
