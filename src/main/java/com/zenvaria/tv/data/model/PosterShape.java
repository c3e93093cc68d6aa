package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// PosterShape
public enum PosterShape
{
	/**
	 * Declaration order fixes each constant's ordinal and the order values() returns.
	 */
	LANDSCAPE, POSTER;

	/**
	 * Declaration order fixes ordinals and the order values() returns, so append rather than
	 * reorder.
	 */
	private static final EnumEntryList<PosterShape> entries = c_2.n(values());
}
