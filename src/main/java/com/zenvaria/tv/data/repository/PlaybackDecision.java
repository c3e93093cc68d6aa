package com.zenvaria.tv.data.repository;

public enum PlaybackDecision {
   PROCEED,
   SHOW_DIALOG,
   IGNORE,
   HOLD_AUTO_ADVANCE,
   BLOCKED;

   private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());
}
