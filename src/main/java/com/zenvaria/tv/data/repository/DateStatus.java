package com.zenvaria.tv.data.repository;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// DateStatus
public enum DateStatus
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	DATED, UNDATED_AFTER_NEXT;

	private static final EnumEntryList<DateStatus> entries = c_2.n(values());

	DateStatus() {
	}
}
