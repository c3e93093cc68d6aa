/*
 * Fills a static table once, at class setup, so code can branch on a MatchPeriod through a plain
 * int array indexed by ordinal.
 */
package com.zenvaria.tv.data.repository;

/**
 * Maps MatchPeriod ordinals to dense switch case numbers from 1 to 6.
 */
public abstract class MatchPhaseSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sized by the enum's length so every ordinal has a slot; any constant not assigned below
      // reads 0.
      int[] mapping = new int[MatchPeriod.values().length];
      // NoSuchFieldError is caught for each constant, so a missing constant leaves its slot at 0
      // instead of failing class setup.
      try {
         mapping[MatchPeriod.HALF_TIME.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MatchPeriod.PENALTIES.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MatchPeriod.FIRST_HALF.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MatchPeriod.SECOND_HALF.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MatchPeriod.EXTRA_TIME.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {}
      try {
         mapping[MatchPeriod.UNKNOWN.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
