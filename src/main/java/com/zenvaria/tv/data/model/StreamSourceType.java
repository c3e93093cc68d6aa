/*
 * Two stream source types, kept with a private EnumEntries list that wraps values() and is built
 * at class load.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// StreamSourceType
public enum StreamSourceType
{
	DIRECT_URL, PRIMEHUB_PANEL;

	private static final EnumEntries<StreamSourceType> entries = EnumEntriesKt.enumEntries(values());
}
