package com.zenvaria.tv.data.repository;

public enum PrepareState {
   DISABLED,
   READY,
   PREPARING,
   PARTIAL,
   UNKNOWN;

   /**
    * $ENTRIES is derived from values(), taken once at class load.
    */
   private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());
}
