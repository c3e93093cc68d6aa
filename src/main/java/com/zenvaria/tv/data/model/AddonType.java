package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// AddonType
public enum AddonType
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	OFFICIAL, COMMUNITY, SUBTITLE, METADATA, CUSTOM;

	private static final EnumEntryList<AddonType> entries = c_2.n(values());
}
