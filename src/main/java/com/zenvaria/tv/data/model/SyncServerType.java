/*
 * Two sync server types, kept with a private EnumEntries list that wraps values() and is built
 * when the class loads.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// SyncServerType
public enum SyncServerType
{
	STREMIO, NUVIO_SERVER;

	private static final EnumEntries<SyncServerType> entries = EnumEntriesKt.enumEntries(values());
}
