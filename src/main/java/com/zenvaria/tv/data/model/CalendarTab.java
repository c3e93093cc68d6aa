/*
 * Two calendar tabs, RELEASES and MY_LIST, with an EnumEntries list built once from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// CalendarTab
public enum CalendarTab
{
	RELEASES, MY_LIST;

	private static final EnumEntries<CalendarTab> entries = EnumEntriesKt.enumEntries(values());
}
