/*
 * Maps SettingsSection ordinals to case numbers, LOCAL_HISTORY to 1 and IPTV to 2, every other
 * constant to 0; a NoSuchFieldError leaves that slot at 0.
 */
package com.zenvaria.tv.data.repository;

public abstract class HistorySourceSwitchMappings {
  public static final int[] $EnumSwitchMapping$0;

  static {
    final int[] mapping = new int[SettingsSection.values().length];
    try {
      mapping[SettingsSection.LOCAL_HISTORY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      mapping[SettingsSection.IPTV.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
