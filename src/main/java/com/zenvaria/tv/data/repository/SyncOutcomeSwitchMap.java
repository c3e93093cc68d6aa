/*
 * Fills a static table once, at class setup, so code can branch on a LiveTvApplyResult outcome
 * through a plain int array indexed by ordinal.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.repository.RealtimeSyncManager.Companion.LiveTvApplyResult;

/**
 * Maps LiveTvApplyResult ordinals to switch case numbers from 1 to 4.
 */
public abstract class SyncOutcomeSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // There is one slot per constant; unassigned constants read 0, and a constant missing at
      // runtime is skipped through its NoSuchFieldError catch.
      int[] mapping = new int[LiveTvApplyResult.values().length];
      try {
         mapping[LiveTvApplyResult.WAIT_LIVE_TV.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[LiveTvApplyResult.RETRY_LATER.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[LiveTvApplyResult.APPLIED.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[LiveTvApplyResult.ALREADY_CURRENT.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
