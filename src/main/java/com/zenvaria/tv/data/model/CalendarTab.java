package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// CalendarTab
public enum CalendarTab
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	RELEASES, MY_LIST;

	private static final EnumEntryList<CalendarTab> entries = c_2.n(values());
}
