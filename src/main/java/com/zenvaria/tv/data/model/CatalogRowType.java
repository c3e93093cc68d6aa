/*
 * Three catalog row types, STANDARD, COLLECTION and COLLECTION_RAIL, listed in $ENTRIES, which a
 * static initializer sets.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CatalogRowType {
	STANDARD, COLLECTION, COLLECTION_RAIL;

	private static final EnumEntries<CatalogRowType> $ENTRIES;
	static {
		$ENTRIES = EnumEntriesKt.enumEntries(values());
	}
}
