/*
 * Two media types, MOVIE and TV; getEntries returns the one EnumEntries list created from values()
 * when the class loads.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// MediaType
public enum MediaType
{
	MOVIE, TV;

	private static final EnumEntries<MediaType> entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries<MediaType> getEntries() {
		return entries;
	}
}
