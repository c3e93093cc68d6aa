package com.zenvaria.tv.data.repository;

import enums.EnumEntries;

public enum CollectionKey {
  MY_LIST,
  HISTORY;

  /**
   * Ordinals follow declaration order; reordering MY_LIST and HISTORY changes them.
   */
  private static final EnumEntries $ENTRIES =
      androidx.leanback.transition.c_2.n(values());
}
