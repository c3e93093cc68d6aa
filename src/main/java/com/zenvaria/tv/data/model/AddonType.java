/*
 * Five constants classify addons, and a Kotlin EnumEntries list is built once from values() when
 * the class loads.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// AddonType
public enum AddonType
{
	OFFICIAL, COMMUNITY, SUBTITLE, METADATA, CUSTOM;

	private static final EnumEntries<AddonType> entries = EnumEntriesKt.enumEntries(values());
}
