/*
 * Two date states, DATED and UNDATED_AFTER_NEXT, with an EnumEntries list built once from
 * values().
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// DateStatus
public enum DateStatus
{
	DATED, UNDATED_AFTER_NEXT;

	private static final EnumEntries<DateStatus> entries = EnumEntriesKt.enumEntries(values());

	DateStatus() {
	}
}
