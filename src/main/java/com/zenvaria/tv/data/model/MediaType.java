package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// MediaType
public enum MediaType
{
	/**
	 * Declaration order fixes ordinals and values() order; getEntries exposes them in that order.
	 */
	MOVIE, TV;

	private static final EnumEntryList<MediaType> entries = c_2.n(values());

	public static EnumEntryList<MediaType> getEntries() {
		return entries;
	}
}
