/*
 * Two list source types, ADDON and PLAYLIST; getEntries hands out the EnumEntries list built once
 * from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// ListSourceType
public enum ListSourceType
{
	ADDON, PLAYLIST;

	private static final EnumEntries<ListSourceType> entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<ListSourceType> getEntries() {
		return entries;
	}
}
