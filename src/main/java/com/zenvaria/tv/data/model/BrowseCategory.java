/*
 * Eight browse category constants; CategoryTypeSwitchMaps gives DECADE, STUDIO and NETWORK their
 * own case numbers and leaves the rest at zero.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// BrowseCategory
public enum BrowseCategory
{
	FEATURED, SERVICE, GENRE, DECADE, FRANCHISE, NETWORK, AWARD, STUDIO;

	private static final EnumEntries<BrowseCategory> entries = EnumEntriesKt.enumEntries(values());
}
