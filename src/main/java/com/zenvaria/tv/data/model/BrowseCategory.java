package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// BrowseCategory
public enum BrowseCategory
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	FEATURED, SERVICE, GENRE, DECADE, FRANCHISE, NETWORK, AWARD, STUDIO;

	private static final EnumEntryList<BrowseCategory> entries = c_2.n(values());
}
