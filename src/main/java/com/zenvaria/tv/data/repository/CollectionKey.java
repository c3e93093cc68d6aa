/*
 * Two-constant enum; $ENTRIES caches its values() array as an EnumEntries list.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntries;

public enum CollectionKey {
  MY_LIST,
  HISTORY;

  private static final EnumEntries $ENTRIES =
      kotlin.enums.EnumEntriesKt.enumEntries(values());
}
