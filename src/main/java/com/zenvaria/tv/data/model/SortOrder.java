package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// SortOrder
public enum SortOrder
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	RECENT, POPULARITY, RATING;

	private static final EnumEntryList<SortOrder> entries = c_2.n(values());
}
