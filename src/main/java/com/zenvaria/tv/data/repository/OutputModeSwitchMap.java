/*
 * Maps ChannelFilter ordinals to switch case numbers 1 to 4 for HLS_ONLY, TS_ONLY, AUTO and
 * PREFER_TS in that order; any other constant keeps the default 0.
 */
package com.zenvaria.tv.data.repository;

public abstract class OutputModeSwitchMap
{
  public static final int[] $EnumSwitchMapping$0;
  
  static
  {
    int[] mapping = new int[ChannelFilter.values().length];
    // Each try ignores NoSuchFieldError, so a constant absent from ChannelFilter at run time
    // leaves its slot 0 instead of failing class initialisation.
    try {
      mapping[ChannelFilter.HLS_ONLY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[ChannelFilter.TS_ONLY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[ChannelFilter.AUTO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[ChannelFilter.PREFER_TS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
