package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// StreamFormat
public enum StreamFormat
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	HLS, DASH, MPEG_TS, PROGRESSIVE;

	private static final EnumEntryList<StreamFormat> entries = c_2.n(values());
}
