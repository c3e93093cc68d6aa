package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// StreamSourceType
public enum StreamSourceType
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	DIRECT_URL, PRIMEHUB_PANEL;

	private static final EnumEntryList<StreamSourceType> entries = c_2.n(values());
}
