/*
 * Enum of five decision values; $ENTRIES lists them in declaration order.
 */
package com.zenvaria.tv.data.repository;

public enum PlaybackDecision {
   PROCEED,
   SHOW_DIALOG,
   IGNORE,
   HOLD_AUTO_ADVANCE,
   BLOCKED;

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
