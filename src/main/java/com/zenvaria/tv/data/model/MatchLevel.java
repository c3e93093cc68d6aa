/*
 * Five match levels from UNVERIFIED to EXACT_TITLE_NO_PROVIDER_YEAR, with ordinals in declaration
 * order and an EnumEntries list built from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// MatchLevel
public enum MatchLevel
{
	UNVERIFIED, REQUEST_ID, PROVIDER_ID, TITLE_AND_YEAR, EXACT_TITLE_NO_PROVIDER_YEAR;

	private static final EnumEntries<MatchLevel> entries = EnumEntriesKt.enumEntries(values());
}
