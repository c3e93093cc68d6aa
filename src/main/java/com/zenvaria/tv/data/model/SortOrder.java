/*
 * Three sort orders, RECENT, POPULARITY and RATING, with an EnumEntries list built from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// SortOrder
public enum SortOrder
{
	RECENT, POPULARITY, RATING;

	private static final EnumEntries<SortOrder> entries = EnumEntriesKt.enumEntries(values());
}
