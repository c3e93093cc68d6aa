/*
 * Eight release event types, from CINEMA to NEW_EPISODE, with a private EnumEntries list built
 * once from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// ReleaseEventType
public enum ReleaseEventType
{
	CINEMA, STREAMING, PHYSICAL, MOVIE_ON_TV, MOVIE, SERIES_PREMIERE, SEASON_PREMIERE, NEW_EPISODE;

	private static final EnumEntries<ReleaseEventType> entries = EnumEntriesKt.enumEntries(values());
}
