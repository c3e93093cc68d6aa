/*
 * Enum of five states; $ENTRIES keeps their declaration order.
 */
package com.zenvaria.tv.data.repository;

public enum PrepareState {
   DISABLED,
   READY,
   PREPARING,
   PARTIAL,
   UNKNOWN;

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
