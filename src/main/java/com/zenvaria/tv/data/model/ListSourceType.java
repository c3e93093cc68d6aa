package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// ListSourceType
public enum ListSourceType
{
	/**
	 * Declaration order fixes ordinals; getEntries exposes the constants in that order.
	 */
	ADDON, PLAYLIST;

	private static final EnumEntryList<ListSourceType> entries = c_2.n(values());

	public static EnumEntryList<ListSourceType> getEntries() {
		return entries;
	}
}
