package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// MatchLevel
public enum MatchLevel
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	UNVERIFIED, REQUEST_ID, PROVIDER_ID, TITLE_AND_YEAR, EXACT_TITLE_NO_PROVIDER_YEAR;

	private static final EnumEntryList<MatchLevel> entries = c_2.n(values());
}
