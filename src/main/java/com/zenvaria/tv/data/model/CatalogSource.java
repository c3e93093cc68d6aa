package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// CatalogSource
public enum CatalogSource
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	PREINSTALLED, TRAKT, MDBLIST, ADDON;

	private static final EnumEntryList<CatalogSource> entries = c_2.n(values());
}
