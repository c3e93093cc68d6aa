package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

public enum CatalogRowType {
	/**
	 * Declaration order fixes ordinals; the static block runs after the constants exist.
	 */
	STANDARD, COLLECTION, COLLECTION_RAIL;

	private static final EnumEntryList<CatalogRowType> $ENTRIES;
	static {
		$ENTRIES = c_2.n(values());
	}
}
