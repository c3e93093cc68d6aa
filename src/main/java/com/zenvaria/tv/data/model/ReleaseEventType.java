package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// ReleaseEventType
public enum ReleaseEventType
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	CINEMA, STREAMING, PHYSICAL, MOVIE_ON_TV, MOVIE, SERIES_PREMIERE, SEASON_PREMIERE, NEW_EPISODE;

	private static final EnumEntryList<ReleaseEventType> entries = c_2.n(values());
}
