/*
 * Four catalog source constants, with an EnumEntries list created once from values() at class
 * load.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// CatalogSource
public enum CatalogSource
{
	PREINSTALLED, TRAKT, MDBLIST, ADDON;

	private static final EnumEntries<CatalogSource> entries = EnumEntriesKt.enumEntries(values());
}
