/*
 * Four stream formats, HLS, DASH, MPEG_TS and PROGRESSIVE, with a static EnumEntries list built
 * from values().
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// StreamFormat
public enum StreamFormat
{
	HLS, DASH, MPEG_TS, PROGRESSIVE;

	private static final EnumEntries<StreamFormat> entries = EnumEntriesKt.enumEntries(values());
}
