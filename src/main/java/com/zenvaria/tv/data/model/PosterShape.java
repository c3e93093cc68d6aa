/*
 * Two poster shapes, LANDSCAPE and POSTER, with an EnumEntries list built once from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// PosterShape
public enum PosterShape
{
	LANDSCAPE, POSTER;

	private static final EnumEntries<PosterShape> entries = EnumEntriesKt.enumEntries(values());
}
